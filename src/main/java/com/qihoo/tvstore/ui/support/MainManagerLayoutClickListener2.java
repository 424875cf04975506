/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * controlView, whatever view reported the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener2 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener2(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.controlView);
    }
}
