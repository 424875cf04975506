/*
 * Any click opens the layout's detail for categoryView11, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerE implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerE(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView11);
    }
}
