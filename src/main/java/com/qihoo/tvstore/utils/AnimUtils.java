package com.qihoo.tvstore.utils;

import android.view.View;

/**
 * Scale animations of focused views.
 */
public class AnimUtils {

	public static void scale(View view, float scale, long duration) {
		view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
	}

	/**
	 * Grows the view to scale and back to its size, each half in duration.
	 */
	public static void scaleBounce(final View view, float scale, final long duration) {
		view.animate().scaleX(scale).scaleY(scale).setDuration(duration).withEndAction(new Runnable() {
			@Override
			public void run() {
				scale(view, 1.0f, duration);
			}
		}).start();
	}
}
