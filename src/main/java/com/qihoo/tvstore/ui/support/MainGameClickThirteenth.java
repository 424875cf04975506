/*
 * Sends every click to static MainGameLayout.onItemClick with the held layout and its
 * thirteenthItem, read at click time, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameClickThirteenth implements View.OnClickListener {
    final MainGameLayout layout;

    MainGameClickThirteenth(MainGameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        MainGameLayout.onItemClick(this.layout, this.layout.thirteenthItem);
    }
}
