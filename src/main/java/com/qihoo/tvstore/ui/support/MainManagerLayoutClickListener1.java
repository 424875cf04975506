/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * optiProcessView, whichever view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener1 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener1(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.optiProcessView);
    }
}
