/*
 * Focus handler that passes the new focus state and the layout's bootView to the static
 * MainManagerLayout.onItemFocusChange, whatever view reported the change.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerLayoutFocusListener4 implements View.OnFocusChangeListener
{
    final MainManagerLayout layout;

    MainManagerLayoutFocusListener4(MainManagerLayout mainManagerLayout)
    {
        layout = mainManagerLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        MainManagerLayout.onItemFocusChange(layout, hasFocus, layout.bootView);
    }
}
