package com.qihoo.tvstore.appmovepackage.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0: (re)loads the user apps from AppManager into the grid, or shows the empty view.
 */
class HandlerCallback implements Handler.Callback {
	final AppMovePackageActivity activity;

	HandlerCallback(AppMovePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.packages = activity.appManager.getInstalledApps();
			activity.loadingView.setVisibility(View.GONE);
			boolean empty = activity.packages == null || activity.packages.isEmpty();
			activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
			if (activity.packageAdapter == null) {
				activity.packageAdapter = new PackageAdapter(activity);
				activity.recyclerView.setAdapter(activity.packageAdapter);
			} else {
				activity.packageAdapter.notifyDataSetChanged();
			}
		}
		return true;
	}
}
