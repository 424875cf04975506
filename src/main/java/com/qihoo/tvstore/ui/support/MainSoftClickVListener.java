package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Every click opens the parent's categoryView14 item, whichever view was clicked.
 */
class MainSoftClickVListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickVListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView14);
    }

}
