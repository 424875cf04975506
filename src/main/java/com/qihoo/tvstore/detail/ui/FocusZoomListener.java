/*
 * Zooms the center panel on remote focus: the focused view is raised and scaled up by 1.1. On
 * focus loss, the right panel and image list are raised over it again and it scales back down.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.util.ToastUtil;

class FocusZoomListener implements View.OnFocusChangeListener {

    final DetailActivity activity;

    FocusZoomListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.bringToFront();
            ToastUtil.scaleIn(1.1f, v);
        } else {
            activity.rightLayout.bringToFront();
            activity.imageListLayout.bringToFront();
            ToastUtil.scaleOut(1.1f, v);
        }
    }

}
