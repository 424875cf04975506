package com.qihoo.tvstore.supermode.ui;

import com.qihoo.tvstore.core.helper.TvAppHelper;

/**
 * Counts the super-mode services started.
 */
class StartCallback implements TvAppHelper.Callback {

	final SuperModeOpeningActivity activity;

	StartCallback(SuperModeOpeningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceStarted(String service) {
		activity.startedCount++;
	}
}
