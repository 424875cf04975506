package com.qihoo.tvstore.downloadmanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the counts line when the download manager broadcasts its task counts.
 */
class DownloadNumReceiver extends BroadcastReceiver {

	final DownloadManagerActivity activity;

	DownloadNumReceiver(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			activity.updateTipText();
		}
	}
}
