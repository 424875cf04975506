/*
 * Tracks the activity's end animation: the ending flag is raised when the animation starts, and
 * when it ends the activity is finished and the flag is lowered.
 */
package com.qihoo.tvstore.boothelper;

import android.view.animation.Animation;

class BootAnimationListener implements Animation.AnimationListener {
    final BootHelperActivity activity;

    BootAnimationListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation anim) {
        this.activity.ending = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation anim) {
        // finishActivity runs while ending is still true, and the flag is cleared only after that
        // call returns.
        this.activity.finishActivity();
        this.activity.ending = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation anim) {
    }
}
