/*
 * Any click opens the layout's detail for categoryView8, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerB implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerB(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView8);
    }
}
