/*
 * Click handler that calls MainGameLayout.onItemClick with the owning layout and its switchItem4,
 * read from the layout at click time.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameLayoutClickListener13 implements View.OnClickListener
{
    final MainGameLayout layout;

    MainGameLayoutClickListener13(MainGameLayout mainGameLayout)
    {
        layout = mainGameLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainGameLayout.onItemClick(layout, layout.switchItem4);
    }
}
