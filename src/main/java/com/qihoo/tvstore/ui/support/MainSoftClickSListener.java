/*
 * Click handler that calls the parent layout's openItem with categoryView11, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickSListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickSListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView11);
    }

}
