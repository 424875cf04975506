/*
 * Click handler that opens SettingsActivity and then closes the boot helper directly, without the
 * exit animation that the close button plays.
 */
package com.qihoo.tvstore.bootHelper;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.settings.ui.SettingsActivity;

/**
 * 设置按钮点击响应
 */
class SettingClickListener implements View.OnClickListener {
	final BootHelperActivity activity;
	
	SettingClickListener(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SettingsActivity.class);
		activity.startActivity(intent);
		activity.closeActivity();
	}
}
