/*
 * Click handler that calls the parent layout's openItem with categoryView9, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickQListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickQListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView9);
    }

}
