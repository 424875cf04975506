/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * updateView, ignoring the view passed in.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener10 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener10(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.updateView);
    }
}
