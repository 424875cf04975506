/*
 * Click handler that calls the parent layout's onSwitchClick with switchView4, ignoring which view
 * was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieClickLListener
implements View.OnClickListener {

    final MainMovieLayout parent;

    MainMovieClickLListener(MainMovieLayout layout) {
        parent = layout;
    }

    @Override
    public void onClick(View view) {
        parent.onSwitchClick(parent.switchView4);
    }

}
