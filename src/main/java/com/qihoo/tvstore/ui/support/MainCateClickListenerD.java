/*
 * Any click opens the layout's detail for categoryView10, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerD implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerD(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView10);
    }
}
