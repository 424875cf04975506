/*
 * Runnable that posts message 0 to the activity's handler, which then plays the exit animation.
 */
package com.qihoo.tvstore.bootHelper;

/**
 * 延时发送消息
 */
class AutoCloseTask implements Runnable {
	final BootHelperActivity activity;
	
	AutoCloseTask(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
	
}
