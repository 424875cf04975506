/*
 * Focus handler that calls setItemFocused on the owning list view with the new focus state and its
 * itemView2, whatever view changed focus.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMobileOneListViewFocusListener4 implements View.OnFocusChangeListener
{
    final MainMobileOneListView view;

    MainMobileOneListViewFocusListener4(MainMobileOneListView mainMobileOneListView)
    {
        view = mainMobileOneListView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        view.setItemFocused(hasFocus, view.itemView2);
    }
}
