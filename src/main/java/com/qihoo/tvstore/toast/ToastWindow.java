/*
 * Displays a view as a toast-type window that takes no focus or touch, then removes it after a
 * delay. show sends a delayed message to ToastHandler, which calls scheduleHide, which posts
 * HideRunnable to remove the view. showView swaps in nextView only when it differs from the view
 * already shown. The Handler binds to the creating thread's Looper, so that thread must have one.
 */
package com.qihoo.tvstore.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

class ToastWindow {

	View view;
	View nextView;
	int gravity;

	int offsetX;
	int offsetY;
	float horizontalMargin;
	float verticalMargin;

	final Handler handler;
	/**
	 * A single HideRunnable is reused for every hide of this window.
	 */
	final Runnable hideTask = new HideRunnable(this);

	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	WindowManager windowManager;

	ToastWindow() {
		handler = new ToastHandler(this);

		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Input passes to the windows beneath, and the screen stays on while the toast is visible.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		
		gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	public void show(long duration) {
		// The hide timer starts before the view is added. What 0 matches the case that
		// ToastHandler handles.
		handler.sendEmptyMessageDelayed(0, duration);

		showView();
	}

	public void scheduleHide() {
		handler.post(hideTask);
	}

	public void showView() {
		// Showing the same view again skips re-adding it; only another hide is scheduled.
		if (view != nextView) {
			removeView();
			view = nextView;

			Context context = view.getContext()
			                      .getApplicationContext();
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final int gravity = this.gravity;
			params.gravity = gravity;
			// Fill gravity needs a weight of 1 for the window to stretch along that axis.
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				params.horizontalWeight = 1.0F;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				params.verticalWeight = 1.0F;
			}
			params.x = offsetX;
			params.y = offsetY;
			params.verticalMargin = verticalMargin;
			params.horizontalMargin = horizontalMargin;
			// A view that already has a parent is detached first, because addView fails for a view
			// that is already attached.
			if (view.getParent() != null) {
				windowManager.removeView(view);
			}
			windowManager.addView(view, params);
		}
	}

	public void removeView() {
		if (view != null) {
			if (view.getParent() != null) {
				windowManager.removeView(view);
			}
			// Clearing view lets the next showView treat any nextView as new.
			view = null;
		}
	}
}
