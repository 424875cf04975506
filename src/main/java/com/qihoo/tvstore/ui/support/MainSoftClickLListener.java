package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Every click opens the parent's categoryView4 item, whichever view was clicked.
 */
class MainSoftClickLListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickLListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView4);
    }

}
