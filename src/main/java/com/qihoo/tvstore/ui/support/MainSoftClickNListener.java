/*
 * Click handler that calls the parent layout's openItem with categoryView6, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickNListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickNListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView6);
    }

}
