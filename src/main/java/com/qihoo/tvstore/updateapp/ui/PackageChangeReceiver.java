package com.qihoo.tvstore.updateapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 安装与卸载广播：交给页面的 Handler（what=0）重新计数并移除已是最新的应用
 */
class PackageChangeReceiver extends BroadcastReceiver {
	final UpdateAppActivity activity;

	PackageChangeReceiver(final UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(0);
	}
}
