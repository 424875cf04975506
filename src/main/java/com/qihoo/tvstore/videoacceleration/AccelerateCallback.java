/*
 * Receives progress from a CleanManager run started for one app and turns it into reports through
 * AccelerationManager.notifyAccelerated. onResult stores how many processes were found,
 * onReleaseStart posts an early report to the manager's handler, and onUpdate sends the later
 * figures with the app's label.
 */
package com.qihoo.tvstore.videoacceleration;

import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

class AccelerateCallback implements CleanProgressListener {

	final AccelerationManager manager;
	/**
	 * Filled by AccelerationManager.accelerateApp before the clean starts and read with toString
	 * at each report.
	 */
	final StringBuilder label;
	final int appType;

	int resultCount;

	AccelerateCallback(AccelerationManager manager, int appType, StringBuilder label) {
		this.manager = manager;
		this.appType = appType;
		this.label = label;
	}

	@Override
	public void onResult(int rootOption, List<ProcessInfo> result, int rootMemory) {
		if (result != null) {
			// resultCount stays 0 until a result arrives. A report posted from onReleaseStart may run
			// before then.
			resultCount = result.size();
		}
	}

	@Override
	public void onReleaseStart() {
		manager.monitorHandler.post(new ProgressReportRunnable(this));
	}

	@Override
	public void onUpdate(int memory, int totalMemory) {
		// Memory is divided by 1048576 before reporting, so 3145728 arrives as 3; totalMemory
		// passes through unchanged.
		manager.notifyAccelerated(appType, resultCount, memory / 1048576, totalMemory, label.toString());
	}

}
