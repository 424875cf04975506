/*
 * Click handler that calls the parent layout's onSwitchClick with switchView5, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieClickMListener
implements View.OnClickListener {

    final MainMovieLayout parent;

    MainMovieClickMListener(MainMovieLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.onSwitchClick(parent.switchView5);
    }

}
