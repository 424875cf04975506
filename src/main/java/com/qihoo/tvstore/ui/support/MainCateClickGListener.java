/*
 * Click handler that calls the parent layout's openDetail with categoryView1, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateClickGListener implements View.OnClickListener {

    final MainCateLayout parent;

    MainCateClickGListener(MainCateLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openDetail(parent.categoryView1);
    }

}
