/*
 * Any click opens the layout's detail for categoryView9, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerC implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerC(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView9);
    }
}
