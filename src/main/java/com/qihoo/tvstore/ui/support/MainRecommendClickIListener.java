/*
 * Click handler that calls openItem on the parent layout with its cleanView, regardless of which
 * view received the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainRecommendClickIListener implements View.OnClickListener {

    final MainRecommendLayout parent;

    MainRecommendClickIListener(MainRecommendLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.openItem(parent.cleanView);
    }
}
