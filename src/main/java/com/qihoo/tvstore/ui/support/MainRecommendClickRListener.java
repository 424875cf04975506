/*
 * Click handler that calls openItem on the parent layout with its detailView11, regardless of
 * which view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickRListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickRListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.detailView11);
    }
}
