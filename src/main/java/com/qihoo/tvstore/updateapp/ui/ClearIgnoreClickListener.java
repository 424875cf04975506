/*
 * Clears the whole ignore list by un-ignoring every package the update manager reports as ignored,
 * then broadcasts UPDATEAPP_DEL_IGNORE to the ignore receivers both activities register for that
 * action.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;

/**
 * 清除全部忽略应用监听器
 */
class ClearIgnoreClickListener implements View.OnClickListener {
	final UpdateAppIgnoreActivity activity;

	ClearIgnoreClickListener(final UpdateAppIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (CategoryItem item : activity.updateManager.getIgnoredItems()) {
			activity.updateManager.removeIgnore(item.package_name);
		}
		activity.sendBroadcast(new Intent(
				"com.qihoo.tvstore.UPDATEAPP_DEL_IGNORE"));
	}
}
