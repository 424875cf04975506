/*
 * On gaining focus, brings leftTopLayout to the front, gives focusFrame the focused background and
 * scales it up by 1.1. On losing focus, it restores the normal background and scales down by the
 * same 1.1 factor.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

import com.qihoo.tvstore.R;

class MainMobileOneListViewFocusScaleListener implements View.OnFocusChangeListener
{
    final MainMobileOneListView view;

    MainMobileOneListViewFocusScaleListener(MainMobileOneListView mainMobileOneListView)
    {
        view = mainMobileOneListView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            view.leftTopLayout.bringToFront();
            view.focusFrame.setBackgroundResource(R.drawable.detail_big_focus);
            view.scaleUp(1.1F, view.focusFrame);
            return;
        }
        view.focusFrame.setBackgroundResource(R.drawable.detail_big_normal);
        view.scaleDown(1.1F, view.focusFrame);
    }
}
