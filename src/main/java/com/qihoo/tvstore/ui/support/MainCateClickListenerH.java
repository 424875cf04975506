/*
 * Any click opens the layout's detail for categoryView14, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerH implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerH(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView14);
    }
}
