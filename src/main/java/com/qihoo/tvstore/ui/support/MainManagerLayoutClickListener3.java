/*
 * Click handler that calls the static MainManagerLayout.onItemClick with the owning layout and its
 * bootSettingView, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutClickListener3 implements View.OnClickListener
{
    final MainManagerLayout layout;

    MainManagerLayoutClickListener3(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainManagerLayout.onItemClick(layout, layout.bootSettingView);
    }
}
