/*
 * Focus handler that passes the new focus state and the layout's controlView to the static
 * MainManagerLayout.onItemFocusChange, whatever view reported the change.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutFocusListener2 implements View.OnFocusChangeListener
{
    final MainManagerLayout layout;

    MainManagerLayoutFocusListener2(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        MainManagerLayout.onItemFocusChange(layout, hasFocus, layout.controlView);
    }
}
