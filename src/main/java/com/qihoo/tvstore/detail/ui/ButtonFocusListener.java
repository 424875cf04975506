/*
 * Enlarges a detail-screen view by 1.1 and draws it on top while it holds focus, then shrinks it
 * back when focus leaves.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.utils.ToastUtils;

class ButtonFocusListener implements View.OnFocusChangeListener {
    final DetailActivity activity;

    ButtonFocusListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.bringToFront();
            ToastUtils.scaleTo((float) 1.1, v);
        } else {

            // Both layouts are raised again so the view that lost focus no longer draws over them.
            activity.rightLayout.bringToFront();
            activity.imageListLayout.bringToFront();
            ToastUtils.scaleBack((float) 1.1, v);
        }

    }
}
