package com.qihoo.tvstore.downloadmanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A task was added or removed: the grid shares the manager's task list, so it only redraws.
 */
class AddNewReceiver extends BroadcastReceiver {

	final DownloadManagerActivity activity;

	AddNewReceiver(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null && activity.gridAdapter != null) {
			activity.gridAdapter.notifyDataSetChanged();
		}
	}
}
