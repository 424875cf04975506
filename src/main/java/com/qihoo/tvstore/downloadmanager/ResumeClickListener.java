/*
 * Dialog button handler that restarts one download with a fresh DownloadCallback tied weakly to
 * the row's ViewHolder, so later events refresh that row. It then refreshes the row at once and
 * closes the dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import java.lang.ref.WeakReference;

import org.seldefen.lib.db.exception.DbException;

class ResumeClickListener implements View.OnClickListener {
	private final ViewHolder holder;
	private final DownloadInfo info;
	
	final DownloadAdapter adapter;
	
	ResumeClickListener(DownloadAdapter adapter,ViewHolder holder, DownloadInfo inf) {
		this.adapter = adapter;
		this.holder = holder;
		info = inf;
	}

	@Override
	public void onClick(View v) {
		try {
			DownloadCallback callback = new DownloadCallback(adapter);
			// The weak reference lets the row be collected while the download still holds the
			// callback.
			callback.setUserTag(new WeakReference<ViewHolder>(holder));
			adapter.downloadDao.startDownload(info,callback);
			holder.refreshState(1);
			adapter.dialog.dismiss();
		} catch (DbException e1) {
		}
	}
}
