/*
 * Click handler that calls the parent layout's openItem with categoryView13, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickUListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickUListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView13);
    }

}
