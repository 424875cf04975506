/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * uninstallView, read at click time.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener6 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener6(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.uninstallView);
    }
}
