/*
 * Handles the pause button of the in-progress dialog. It pauses the download through the shared
 * DownloadManager, redraws the row and closes the dialog. On a DbException the error is printed
 * and the dialog stays open.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class PauseTaskListener implements View.OnClickListener {
	
	final AppListAdapter adapter;
	final DownloadInfo info;
	final ViewHolder holder;
	
	PauseTaskListener(AppListAdapter adapter, DownloadInfo info, ViewHolder holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		try {
			adapter.downloadManager.pauseDownload(info);
			holder.updateState(1);
			adapter.confirmDialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
