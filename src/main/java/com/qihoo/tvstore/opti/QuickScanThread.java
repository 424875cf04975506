package com.qihoo.tvstore.opti;

/**
 * Scans without cleaning afterward.
 */
class QuickScanThread extends Thread {
	final CleanController controller;

	QuickScanThread(CleanController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.doScan(false);
	}
}
