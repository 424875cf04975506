/*
 * Marks the manager busy, posts message 18 to report clean finished, then clears apkScanner.
 */
package com.qihoo.tvstore.opti;

class CleanTask implements Runnable {
	final OptimizeManager manager;
	CleanTask(OptimizeManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.scanState = 1;
        manager.sendMessage(18, null);
		manager.apkScanner.clear();
	}
}
