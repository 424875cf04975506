/*
 * Sends every click to static MainGameLayout.onItemClick with the held layout and its
 * eleventhItem, read at click time, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameClickEleventh implements View.OnClickListener {
    final MainGameLayout layout;

    MainGameClickEleventh(MainGameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        MainGameLayout.onItemClick(this.layout, this.layout.eleventhItem);
    }
}
