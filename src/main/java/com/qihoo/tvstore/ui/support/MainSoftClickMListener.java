package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Every click opens the parent's categoryView5 item, whichever view was clicked.
 */
class MainSoftClickMListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickMListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView5);
    }

}
