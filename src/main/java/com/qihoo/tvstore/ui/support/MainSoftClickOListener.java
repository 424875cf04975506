/*
 * Click handler that calls the parent layout's openItem with categoryView7, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftClickOListener
implements View.OnClickListener {

    final MainSoftLayout parent;

    MainSoftClickOListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.categoryView7);
    }

}
