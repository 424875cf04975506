/*
 * Click handler that calls openItem on the parent layout with its detailView10, regardless of
 * which view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickQListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickQListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.detailView10);
    }
}
