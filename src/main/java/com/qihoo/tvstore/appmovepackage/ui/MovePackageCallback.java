package com.qihoo.tvstore.appmovepackage.ui;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

/**
 * The move command's run: the progress dialog shows while it runs, then the list is reloaded to
 * show where the app is now.
 */
class MovePackageCallback implements AdbCommandListener {
	final AppMovePackageActivity activity;

	MovePackageCallback(AppMovePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showProgress();
			}
		});
	}

	@Override
	public void onError() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissProgress();
			}
		});
	}

	@Override
	public void onResult(String output, String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissProgress();
				activity.handler.sendEmptyMessage(0);
			}
		});
	}
}
