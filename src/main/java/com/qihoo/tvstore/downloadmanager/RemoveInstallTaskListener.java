/*
 * Dialog button handler that removes one download record through the adapter's DAO, then redraws
 * the list and closes the dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class RemoveInstallTaskListener implements View.OnClickListener {
	private final DownloadInfo info;
	final DownloadAdapter adapter;
	
	RemoveInstallTaskListener(DownloadAdapter adapter,DownloadInfo inf) {
		this.adapter = adapter;
		info = inf;
	}

	@Override
	public void onClick(View v) {
		try {
			adapter.downloadDao.removeDownload(info);
			// On a DbException neither the redraw nor the dismiss happens, so the dialog stays
			// open.
			adapter.notifyDataSetChanged();
			adapter.dialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
