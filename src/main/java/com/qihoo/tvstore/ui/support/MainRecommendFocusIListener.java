/*
 * Focus handler that forwards each gain or loss of focus to the parent layout's scaleItem,
 * targeting cleanView rather than the notifying view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendFocusIListener implements View.OnFocusChangeListener {

    final MainRecommendLayout parent;

    MainRecommendFocusIListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        parent.scaleItem(hasFocus, parent.cleanView);
    }
}
