/*
 * Any click opens the layout's detail for categoryView7, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerA implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerA(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView7);
    }
}
