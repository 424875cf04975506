/*
 * Click handler that calls MainGameLayout.onItemClick with the owning layout and its switchItem6,
 * ignoring the view passed in.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameLayoutClickListener2 implements View.OnClickListener
{
    final MainGameLayout layout;

    MainGameLayoutClickListener2(MainGameLayout mainGameLayout)
    {
        layout = mainGameLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainGameLayout.onItemClick(layout, layout.switchItem6);
    }
}
