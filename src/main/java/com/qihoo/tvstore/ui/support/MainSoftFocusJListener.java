package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Focus gain or loss always scales the parent's categoryView2, whichever view reported the change.
 */
class MainSoftFocusJListener
implements View.OnFocusChangeListener {

    final MainSoftLayout parent;

    MainSoftFocusJListener(MainSoftLayout layout) {
        parent = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        parent.scaleItem(hasFocus, parent.categoryView2);
    }

}
