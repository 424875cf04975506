/*
 * Handles the remove button for a failed or stopped download. It removes the task from the
 * DownloadManager and refreshes the list before closing the dialog. If removal throws a
 * DbException, the dialog stays open.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class RemoveFailedTaskListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final DownloadInfo info;
	
	RemoveFailedTaskListener(AppListAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		try {
			adapter.downloadManager.removeDownload(info);
			adapter.notifyDataSetChanged();
			adapter.confirmDialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
