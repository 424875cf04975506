package com.qihoo.tvstore.supermode.ui;

import com.qihoo.tvstore.core.ServiceManager;

/**
 * Waits, at most 30 s, until every super-mode service has reported back, then tells the handler.
 */
class OpeningRunnable implements Runnable {

	static final long TIMEOUT = 30000;

	final SuperModeOpeningActivity activity;

	OpeningRunnable(SuperModeOpeningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (activity.doneCount < ServiceManager.SERVICES.length && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		activity.handler.sendEmptyMessage(0);
	}
}
