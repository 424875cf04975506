/*
 * Click handler that calls the parent layout's openItem with categoryView12, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickTListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickTListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView12);
    }

}
