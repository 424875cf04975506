/*
 * Runs AccelerationManager.onAppSwitch for one package on a background thread; the manager queues
 * these on the serial executor, so they run in order.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;

class AppSwitchTask extends AsyncTask<Void, Void, Void> {

	final AccelerationManager manager;
	final String packageName;

	AppSwitchTask(AccelerationManager manager, String packageName) {
		this.manager = manager;
		this.packageName = packageName;
	}

	@Override
	protected Void doInBackground(Void... z) {
		return switchApp();
	}

	protected Void switchApp() {
		manager.onAppSwitch(packageName);
		return null;
	}

}
