/*
 * Focus handler passing each focus change to the parent layout's scaleItem with categoryView5
 * instead of the notifying view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainSoftFocusMListener
implements View.OnFocusChangeListener {

    final MainSoftLayout parent;

    MainSoftFocusMListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        parent.scaleItem(hasFocus, parent.categoryView5);
    }

}
