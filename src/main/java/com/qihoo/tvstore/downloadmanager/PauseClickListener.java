/*
 * Dialog button handler that pauses one download through the adapter's DAO, refreshes its row and
 * closes the dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class PauseClickListener implements View.OnClickListener {
	private final DownloadInfo info;
	private final ViewHolder holder;
	
	final DownloadAdapter adapter;
	
	PauseClickListener(DownloadAdapter adapter,DownloadInfo inf, ViewHolder holder) {
		this.adapter = adapter;
		info = inf;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// If pausing throws a DbException, the row is not refreshed and the dialog stays open.
		try {
			adapter.downloadDao.pauseDownload(info);
			holder.refreshState(1);
			adapter.dialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
