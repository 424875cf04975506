/*
 * Click handler that calls the static MainMovieLayout.onItemClick with the owning layout and its
 * switchView10, read from the layout at click time.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutClickListener6 implements View.OnClickListener
{
    final MainMovieLayout layout;

    MainMovieLayoutClickListener6(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainMovieLayout.onItemClick(layout, layout.switchView10);
    }
}
