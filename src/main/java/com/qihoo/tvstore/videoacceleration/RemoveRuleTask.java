/*
 * Runs removeIptablesRule off the UI thread; start() queues it on the serial executor before
 * activity listening begins.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;

class RemoveRuleTask extends AsyncTask<Void, Void, Void>{
	final VideoAccelerationManager manager;
	RemoveRuleTask(VideoAccelerationManager manager){
		this.manager = manager;
	}

	@Override
	protected Void doInBackground(Void... params) {
		manager.removeIptablesRule();
		return null;
	}
}
