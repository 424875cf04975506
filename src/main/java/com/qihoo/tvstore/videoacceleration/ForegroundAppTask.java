/*
 * Hands one foreground package to handleForegroundPackage off the UI thread; the serial executor
 * makes packages run in the order the changes arrived.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.AsyncTask;

/**
 * 在新活动入栈的时候执行
 *
 */
class ForegroundAppTask extends AsyncTask<Void, Void, Void>{
	private final String packageName;
	final VideoAccelerationManager manager;
	ForegroundAppTask(VideoAccelerationManager manager,String packageName){
		this.manager = manager;
		this.packageName = packageName;
	}

	@Override
	protected Void doInBackground(Void... params) {
		manager.handleForegroundPackage(packageName);
		return null;
	}
}
