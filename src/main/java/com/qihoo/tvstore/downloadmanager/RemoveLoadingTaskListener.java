/*
 * Click handler that deletes the given download record via the adapter's downloadDao, then
 * notifies the adapter of the change and closes its dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class RemoveLoadingTaskListener implements View.OnClickListener {
	/**
	 * Fixed at construction, so every click removes this same record.
	 */
	private final DownloadInfo info;
	
	final DownloadAdapter adapter;
	
	RemoveLoadingTaskListener(DownloadAdapter adapter,DownloadInfo inf) {
		this.adapter = adapter;
		info = inf;
	}

	@Override
	public void onClick(View v) {
		try {
			// Refreshing the list and closing the dialog happen only if the removal succeeds.
			adapter.downloadDao.removeDownload(info);
			adapter.notifyDataSetChanged();
			adapter.dialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
