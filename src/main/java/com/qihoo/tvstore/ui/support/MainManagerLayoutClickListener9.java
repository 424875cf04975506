/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * videoView, whichever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener9 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener9(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.videoView);
    }
}
