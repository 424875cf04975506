package com.qihoo.tvstore.opti.ui;

import android.view.animation.Animation;

/**
 * Closes OptiCacheActivity when the dialog's out animation ends.
 */
class CacheAnimListener implements Animation.AnimationListener {
    final OptiCacheActivity activity;

    CacheAnimListener(OptiCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }
}
