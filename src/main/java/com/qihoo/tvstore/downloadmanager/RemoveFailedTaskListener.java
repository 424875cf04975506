/*
 * Removes one download record through the adapter's downloadDao when clicked, then redraws the
 * adapter and dismisses its dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class RemoveFailedTaskListener implements View.OnClickListener {
	private final DownloadInfo info;
	
	final DownloadAdapter adapter;
	
	RemoveFailedTaskListener(DownloadAdapter adapter,DownloadInfo inf) {
		this.adapter = adapter;
		info = inf;
	}

	@Override
	public void onClick(View v) {
		try {
			// On a DbException the task stays listed and the dialog stays open.
			adapter.downloadDao.removeDownload(info);
			// Called after the removal so the adapter rebinds its cells with the record gone.
			adapter.notifyDataSetChanged();
			adapter.dialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
