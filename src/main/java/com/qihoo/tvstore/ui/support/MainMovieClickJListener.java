/*
 * Click handler that calls the parent layout's onSwitchClick with switchView2, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieClickJListener implements View.OnClickListener {

    final MainMovieLayout parent;

    MainMovieClickJListener(MainMovieLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.onSwitchClick(parent.switchView2);
    }

}
