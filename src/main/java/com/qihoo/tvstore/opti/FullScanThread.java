/*
 * Runs the controller's scan with the flag true on its own thread.
 */
package com.qihoo.tvstore.opti;

class FullScanThread extends Thread {
	final CleanController controller;

	FullScanThread(CleanController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.doScan(true);
	}
}
