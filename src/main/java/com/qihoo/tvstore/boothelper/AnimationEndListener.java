/*
 * Listens to the exit animation, raising the activity's exiting flag when it starts and, when it
 * ends, closing the activity before clearing the flag again.
 */
package com.qihoo.tvstore.bootHelper;

import android.view.animation.Animation;

/**
 * 推出动画结束回调
 */
class AnimationEndListener implements Animation.AnimationListener {
	final BootHelperActivity activity;
	
	AnimationEndListener(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		activity.exiting = true;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.closeActivity();
		activity.exiting = false;
	}
	
}
