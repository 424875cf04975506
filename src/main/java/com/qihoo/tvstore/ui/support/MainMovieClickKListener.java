/*
 * Click handler that calls the parent layout's onSwitchClick with switchView3, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieClickKListener
implements View.OnClickListener {

    final MainMovieLayout parent;

    MainMovieClickKListener(MainMovieLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.onSwitchClick(parent.switchView3);
    }

}
