/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * appView, ignoring the view passed in.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener5 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener5(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.appView);
    }
}
