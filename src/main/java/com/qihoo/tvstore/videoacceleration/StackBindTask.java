/*
 * Connects AccelerationManager to the activity-stack poller on a background thread, registering it
 * as a listener before polling starts, then marks it started.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;

import com.qihoo.tvstore.tools.activitystack.ActivityStackChangeManager;

class StackBindTask extends AsyncTask<Void, Void, Void> {

	final AccelerationManager manager;

	StackBindTask(AccelerationManager manager) {
		this.manager = manager;
	}

	@Override
	protected Void doInBackground(Void... z) {
		return bind();
	}

	protected Void bind() {
		manager.activityStackManager = ActivityStackChangeManager.getInstance(manager.context);
		manager.activityStackManager.addListener(manager);
		manager.activityStackManager.startPolling();
		manager.started = true;
		// Removes iptables rules whose persisted flag is still set from an earlier run.
		manager.stopAccelerate();
		return null;
	}

}
