/*
 * Focus handler that calls setItemFocused on the owning list view with the new focus state and its
 * itemView1, whatever view changed focus.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMobileOneListViewFocusListener1 implements View.OnFocusChangeListener
{
    final MainMobileOneListView view;

    MainMobileOneListViewFocusListener1(MainMobileOneListView mainMobileOneListView)
    {
        view = mainMobileOneListView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        view.setItemFocused(hasFocus, view.itemView1);
    }
}
