/*
 * Click handler that calls openItem on the parent layout with its detailView7, regardless of which
 * view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickNListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickNListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.detailView7);
    }
}
