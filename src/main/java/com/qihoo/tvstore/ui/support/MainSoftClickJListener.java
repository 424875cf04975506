package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Every click opens the parent's categoryView2 item, whichever view was clicked.
 */
class MainSoftClickJListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickJListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView2);
    }

}
