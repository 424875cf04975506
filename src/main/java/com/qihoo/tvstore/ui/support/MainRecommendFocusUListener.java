/*
 * Focus handler that forwards each gain or loss of focus to the parent layout's scaleItem,
 * targeting optiProcessView rather than the notifying view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendFocusUListener implements View.OnFocusChangeListener {

    final MainRecommendLayout parent;

    MainRecommendFocusUListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        parent.scaleItem(hasFocus, parent.optiProcessView);
    }
}
