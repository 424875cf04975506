package com.qihoo.tvstore.updateapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 忽略与取消忽略广播：交给页面的 Handler（what=0）刷新忽略数与列表
 */
class UpdateIgnoreReceiver extends BroadcastReceiver {
	final UpdateAppActivity activity;

	UpdateIgnoreReceiver(final UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(0);
	}
}
