/*
 * Click handler that calls openItem on the parent layout with its detailView9, regardless of which
 * view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickPListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickPListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.detailView9);
    }
}
