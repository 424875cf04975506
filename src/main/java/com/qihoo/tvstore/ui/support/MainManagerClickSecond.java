/*
 * Sends every click to static MainManagerLayout.onItemClick with the held layout and its
 * secondItem, read at click time, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerClickSecond implements View.OnClickListener {
    final MainManagerLayout layout;

    MainManagerClickSecond(MainManagerLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        MainManagerLayout.onItemClick(this.layout, this.layout.secondItem);
    }
}
