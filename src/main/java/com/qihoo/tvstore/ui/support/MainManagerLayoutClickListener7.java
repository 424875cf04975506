/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * aboutView, whatever view reported the click.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener7 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener7(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.aboutView);
    }
}
