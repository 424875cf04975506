/*
 * Moves the one-key optimize loop forward after a disable command finishes. The first result for a
 * package posts message 1 to the activity's handler, marks the item disabled and records the
 * package as lastPackage. Later results for the same package change nothing. The command output is
 * not inspected.
 */
package com.qihoo.tvstore.autoboot;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class AutoRunBatchCallback implements AdbCommandListener {
	
	final AutoRunHandler handler;
	private final AutoRunInfo item;
	
	AutoRunBatchCallback(AutoRunHandler handler, AutoRunInfo item) {
		this.handler = handler;
		this.item = item;
	}
	
	@Override
	public void onResult(String command, String message) {
		if(!this.item.getAppInfo().getPackageName().equals(handler.lastPackage)) {
			handler.activity.handler.sendEmptyMessage(1);
			this.item.setEnabled(false);
			handler.lastPackage = this.item.getAppInfo().getPackageName();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onError() {
		
	}
}
