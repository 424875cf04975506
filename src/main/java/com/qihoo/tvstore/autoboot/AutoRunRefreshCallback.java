/*
 * Answers a refresh request by having the activity reload its app list.
 */
package com.qihoo.tvstore.autoboot;

class AutoRunRefreshCallback implements AutoRunCallback {
	
	final AutoRunSettingActivity activity;
	
	AutoRunRefreshCallback(AutoRunSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadApps();
	}
}
