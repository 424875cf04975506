/*
 * Adds two minutes of video acceleration time per handler tick, off the main thread, matching
 * MonitorHandler's 120-second repeat.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;

class TimeAccumulateTask extends AsyncTask<Void, Void, Void> {

	final MonitorHandler monitorHandler;

	TimeAccumulateTask(MonitorHandler monitorHandler) {
		this.monitorHandler = monitorHandler;
	}

	@Override
	protected Void doInBackground(Void... z) {
		monitorHandler.manager.accumulateTime(2 * 60 * 1000);
		return null;
	}

}
