/*
 * Click handler that calls the parent layout's openItem with categoryView10, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickRListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickRListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView10);
    }

}
