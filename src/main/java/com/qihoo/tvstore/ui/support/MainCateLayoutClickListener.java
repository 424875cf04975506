/*
 * Click handler that passes the owning layout and its categoryView5 to the static
 * MainCateLayout.onItemClick, whichever view was actually clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateLayoutClickListener implements View.OnClickListener
{
    final MainCateLayout layout;

    MainCateLayoutClickListener(MainCateLayout mainCateLayout)
    {
        layout = mainCateLayout;
    }

    @Override
    public void onClick(View v)
    {
        MainCateLayout.onItemClick(layout, layout.categoryView5);
    }
}
