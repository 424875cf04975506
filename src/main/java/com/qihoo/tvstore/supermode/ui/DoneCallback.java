package com.qihoo.tvstore.supermode.ui;

import com.qihoo.tvstore.core.ServiceManager;

/**
 * Counts the super-mode services that have reported back, whatever their result.
 */
class DoneCallback implements ServiceManager.Callback {

	final SuperModeOpeningActivity activity;

	DoneCallback(SuperModeOpeningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDone(String service, boolean success) {
		activity.doneCount++;
	}
}
