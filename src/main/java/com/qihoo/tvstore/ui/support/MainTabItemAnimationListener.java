package com.qihoo.tvstore.ui.support;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the tab's focus image once its scale-out ends.
 */
class MainTabItemAnimationListener implements Animation.AnimationListener {
    final MainTabItemLayout item;

    MainTabItemAnimationListener(MainTabItemLayout item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        item.focusImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
