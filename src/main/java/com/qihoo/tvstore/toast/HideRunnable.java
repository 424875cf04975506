/*
 * Removes the window's current view and drops the pending one.
 */
package com.qihoo.tvstore.toast;

class HideRunnable implements Runnable {

	final ToastWindow window;

	HideRunnable(ToastWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.removeView();
		window.nextView = null;
	}
}
