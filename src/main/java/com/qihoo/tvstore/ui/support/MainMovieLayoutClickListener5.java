/*
 * Click handler that calls the static MainMovieLayout.onItemClick with the owning layout and its
 * switchView9, ignoring the view passed in.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutClickListener5 implements View.OnClickListener
{
    final MainMovieLayout layout;

    MainMovieLayoutClickListener5(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainMovieLayout.onItemClick(layout, layout.switchView9);
    }
}
