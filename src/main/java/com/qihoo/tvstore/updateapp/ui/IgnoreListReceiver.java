package com.qihoo.tvstore.updateapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 忽略与取消忽略广播：交给忽略列表页的 Handler（what=1）刷新
 */
class IgnoreListReceiver extends BroadcastReceiver {
	final UpdateAppIgnoreActivity activity;

	IgnoreListReceiver(final UpdateAppIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(1);
	}
}
