/*
 * Adds 120000 ms, the handler's two-minute loop interval, to the stored acceleration time totals
 * off the UI thread.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;

class PeriodicTimeTask extends AsyncTask<Void, Void, Void>{
	final AccelerateHandler handler;
	PeriodicTimeTask(AccelerateHandler handler){
		this.handler = handler;
	}
	@Override
	protected Void doInBackground(Void... arg0) {
		handler.manager.recordTotalTime(120000);
		return null;
	}
}
