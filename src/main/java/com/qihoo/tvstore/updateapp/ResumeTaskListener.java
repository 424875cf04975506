/*
 * Handles the continue button for a failed or stopped download. It restarts the download with a
 * new DownloadCallback tied to the row's holder, then redraws the row. The dialog is dismissed
 * whether or not startDownload throws a DbException, which is logged.
 */
package com.qihoo.tvstore.updateapp;

import android.util.Log;
import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import java.lang.ref.WeakReference;

import org.seldefen.lib.db.exception.DbException;

class ResumeTaskListener implements View.OnClickListener {
	
	final AppListAdapter adapter;
	final ViewHolder holder;
	final DownloadInfo info;
	
	ResumeTaskListener(AppListAdapter adapter, ViewHolder holder, DownloadInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		try{
			com.qihoo.tvstore.updateapp.DownloadCallback callback = new com.qihoo.tvstore.updateapp.DownloadCallback();
			// The user data is set before startDownload so that callbacks from the start onward
			// can find the row.
			callback.setUserData(new WeakReference<ViewHolder>(holder));
			adapter.downloadManager.startDownload(info, callback);
			holder.updateState(1);
			adapter.confirmDialog.dismiss();
		}catch(DbException ex) {
			Log.e("ResumeTaskListener", "startDownload failed", ex);
		}
		adapter.confirmDialog.dismiss();
	}
}
