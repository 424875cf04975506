/*
 * Click handler that calls the static MainMovieLayout.onItemClick with the owning layout and its
 * switchView13, ignoring the view passed in.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMovieLayoutClickListener9 implements View.OnClickListener
{
    final MainMovieLayout layout;

    MainMovieLayoutClickListener9(MainMovieLayout mainMovieLayout)
    {
        layout = mainMovieLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainMovieLayout.onItemClick(layout, layout.switchView13);
    }
}
