/*
 * Posted to the manager's handler; reads scannedCount when it runs and passes zero memory and
 * rate, which reportResult then fills with random values.
 */
package com.qihoo.tvstore.videoacceleration;

class ReportRunnable implements Runnable{
	final ScanListener listener;
	private final boolean accelerating;
	private final StringBuilder appLabel;
	ReportRunnable(ScanListener listener,boolean accelerating,StringBuilder appLabel){
		this.listener = listener;
		this.accelerating = accelerating;
		this.appLabel = appLabel;
	}
	@Override
	public void run() {
		listener.manager.reportResult(accelerating, listener.scannedCount, 0, 0,
				appLabel.toString());
	}
}
