/*
 * Ends a PackageCacheClear scan that is still waiting for size answers after one second per
 * package; 40 packages give a 40-second wait. Interrupting the thread sets cancelled, so a
 * replaced or cancelled timer never finishes the scan.
 */
package com.qihoo.tvstore.opti.clean.cache;

class TimeoutThread extends Thread {
	final PackageCacheClear owner;
	TimeoutThread(PackageCacheClear clear){
		super();
		owner = clear;
	}

	@Override
	public void run() {
		super.run();

		long sleepTime = owner.packageInfos.size() * 1000;
		
		try {
			sleep(sleepTime);
		} catch (InterruptedException e) {
		}
		
		if(!owner.finished && !cancelled)
			owner.notifyFinished();
	}
	
	private boolean cancelled = false;
	
	@Override
	public void interrupt() {
		this.cancelled = true;
		super.interrupt();
	}
}
