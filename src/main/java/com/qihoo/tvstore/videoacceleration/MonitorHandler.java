/*
 * Runs the manager's timers: message 1 queues a TimeAccumulateTask and schedules itself again, and
 * message 2 sets initialized so activity changes are processed.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {

	final AccelerationManager manager;

	MonitorHandler(AccelerationManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// accumulate time
				TimeAccumulateTask timeAccumulateTask = new TimeAccumulateTask(this);
				timeAccumulateTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
				// The 120000 ms period matches the two minutes TimeAccumulateTask adds per tick.
				manager.monitorHandler.sendEmptyMessageDelayed(1, 120000L);
				break;
			}
			case 2: {
				manager.initialized = true;
				break;
			}
		}
	}

}
