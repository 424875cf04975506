/*
 * Focus handler that forwards each gain or loss of focus to the parent layout's scaleItem,
 * targeting detailView11 rather than the notifying view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendFocusRListener implements View.OnFocusChangeListener {

    final MainRecommendLayout parent;

    MainRecommendFocusRListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        parent.scaleItem(hasFocus, parent.detailView11);
    }
}
