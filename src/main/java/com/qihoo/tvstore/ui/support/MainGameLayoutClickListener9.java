/*
 * Click handler that forwards to MainGameLayout.onItemClick with the owning layout and its
 * switchItem13, read when the click arrives.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameLayoutClickListener9 implements View.OnClickListener
{
    final MainGameLayout layout;

    MainGameLayoutClickListener9(MainGameLayout mainGameLayout)
    {
        layout = mainGameLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainGameLayout.onItemClick(layout, layout.switchItem13);
    }
}
