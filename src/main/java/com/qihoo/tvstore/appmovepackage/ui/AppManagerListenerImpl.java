package com.qihoo.tvstore.appmovepackage.ui;

import com.qihoo.tvstore.appmanager.manager.AppChangeListener;

/**
 * A package added or removed reloads the list.
 */
class AppManagerListenerImpl implements AppChangeListener {
	final AppMovePackageActivity activity;

	AppManagerListenerImpl(AppMovePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAppChanged() {
		activity.handler.sendEmptyMessage(0);
	}
}
