/*
 * Click handler that calls openItem on the parent layout with its bibeiView, regardless of which
 * view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickJListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickJListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.bibeiView);
    }
}
