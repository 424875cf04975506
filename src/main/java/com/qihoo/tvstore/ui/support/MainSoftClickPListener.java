/*
 * Click handler that calls the parent layout's openItem with categoryView8, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickPListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickPListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView8);
    }

}
