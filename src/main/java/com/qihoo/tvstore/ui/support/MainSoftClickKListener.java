package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Every click opens the parent's categoryView3 item, whichever view was clicked.
 */
class MainSoftClickKListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickKListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView3);
    }

}
