package com.qihoo.tvstore.appuninstall.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the tab's focus image once it has shrunk away (the scale-out does not fill after).
 */
class ScaleOutAnimationListener implements Animation.AnimationListener {
    final UninstallTabLayout tab;

    ScaleOutAnimationListener(UninstallTabLayout tab) {
        this.tab = tab;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tab.focusImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
