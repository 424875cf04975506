/*
 * Any click opens the layout's detail for categoryView13, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerG implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerG(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView13);
    }
}
