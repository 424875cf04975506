/*
 * Receives the cleaner's callbacks for one clean started by startAcceleration: onResult keeps the
 * process count, onReleaseStart posts a ReportRunnable, and onUpdate reports directly with size
 * divided by 1024 twice, so 5242880 becomes 5.
 */
package com.qihoo.tvstore.videoacceleration;

import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

class ScanListener implements CleanProgressListener{
	final VideoAccelerationManager manager;
	private final boolean accelerating;
	private final StringBuilder appLabel;
	
	//扫描到的进程数目
	int scannedCount;
	ScanListener(VideoAccelerationManager manager, boolean accelerating, StringBuilder appLabel){
		this.manager = manager;
		this.accelerating = accelerating;
		this.appLabel = appLabel;
	}
	@Override
	public void onResult(int totalSize, List<ProcessInfo> processList, int freeSize) {
		if (processList != null) {
			scannedCount = processList.size();
		}
	}

	@Override
	public void onReleaseStart() {
		manager.handler.post(new ReportRunnable(this, accelerating, appLabel));
	}

	@Override
	public void onUpdate(int size, int percent) {
		manager.reportResult(accelerating, scannedCount,
				size / 1024 / 1024, percent, appLabel.toString());
	}
	
	
}
