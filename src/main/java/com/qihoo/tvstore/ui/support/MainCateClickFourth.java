/*
 * Sends every click to static MainCateLayout.onItemClick with the held layout and its fourthItem,
 * read at click time, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickFourth implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickFourth(MainCateLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        MainCateLayout.onItemClick(this.layout, this.layout.fourthItem);
    }
}
