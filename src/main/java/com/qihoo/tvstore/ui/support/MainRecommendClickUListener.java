/*
 * Click handler that calls openItem on the parent layout with its optiProcessView, regardless of
 * which view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickUListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickUListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.optiProcessView);
    }
}
