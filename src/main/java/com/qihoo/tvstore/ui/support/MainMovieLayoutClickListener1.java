/*
 * Click handler that calls the static MainMovieLayout.onItemClick with the owning layout and its
 * switchView1, whichever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutClickListener1 implements View.OnClickListener
{
    final MainMovieLayout layout;

    MainMovieLayoutClickListener1(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainMovieLayout.onItemClick(layout, layout.switchView1);
    }
}
