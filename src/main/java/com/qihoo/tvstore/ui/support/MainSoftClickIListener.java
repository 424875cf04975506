/*
 * Click handler that calls the parent layout's openItem with categoryView1, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickIListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickIListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView1);
    }

}
