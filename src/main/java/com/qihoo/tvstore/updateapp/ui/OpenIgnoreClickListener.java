/*
 * Opens the ignore-list screen from the update list, but only when the update manager reports at
 * least one ignored item; otherwise the click does nothing.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.content.Intent;
import android.view.View;

/**
 * 打开忽略升级列表监听器
 */
class OpenIgnoreClickListener implements View.OnClickListener {
	final UpdateAppActivity activity;

	OpenIgnoreClickListener(final UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.updateManager.getIgnoredItems().size() > 0) {
			Intent intent = new Intent(activity, UpdateAppIgnoreActivity.class);
			activity.startActivity(intent);
		}
	}
}
