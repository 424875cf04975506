package com.qihoo.tvstore.updateapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新增下载广播：刷新列表，让格子绑定新的下载任务
 */
class DownloadAddReceiver extends BroadcastReceiver {
	final UpdateAppActivity activity;

	DownloadAddReceiver(final UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
