/*
 * Any click opens the layout's detail for categoryView12, whatever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickListenerF implements View.OnClickListener {
    final MainCateLayout layout;

    MainCateClickListenerF(MainCateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.openDetail(layout.categoryView12);
    }
}
