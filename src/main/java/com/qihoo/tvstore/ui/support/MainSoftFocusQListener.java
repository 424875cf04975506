/*
 * Focus handler passing each focus change to the parent layout's scaleItem with categoryView9
 * instead of the notifying view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftFocusQListener
implements View.OnFocusChangeListener {

    final MainSoftLayout parent;

    MainSoftFocusQListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        parent.scaleItem(hasFocus, parent.categoryView9);
    }

}
