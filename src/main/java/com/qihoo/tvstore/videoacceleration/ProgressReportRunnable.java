/*
 * Posted at release start to report with zero memory figures, so notifyAccelerated substitutes
 * random values; resultCount is read only when it runs.
 */
package com.qihoo.tvstore.videoacceleration;

class ProgressReportRunnable implements Runnable {

	final AccelerateCallback callback;

	ProgressReportRunnable(AccelerateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.manager.notifyAccelerated(callback.appType, callback.resultCount, 0, 0, callback.label.toString());
	}

}
