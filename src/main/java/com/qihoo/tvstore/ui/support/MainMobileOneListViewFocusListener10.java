/*
 * Focus handler that calls setItemFocused on the owning list view with the new focus state and its
 * itemView8, ignoring the view argument.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainMobileOneListViewFocusListener10 implements View.OnFocusChangeListener
{
    final MainMobileOneListView view;

    MainMobileOneListViewFocusListener10(MainMobileOneListView mainMobileOneListView)
    {
        view = mainMobileOneListView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        view.setItemFocused(hasFocus, view.itemView8);
    }
}
