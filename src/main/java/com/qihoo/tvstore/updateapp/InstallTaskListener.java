/*
 * Handles the install button of the SUCCESS dialog. It opens the installer for the saved file with
 * its MD5. On any result other than 3, it marks the row's download FAILURE with zero progress,
 * redraws the row and cancels the task. The dialog is then dismissed.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;

import org.seldefen.lib.http.HttpHandler.State;

class InstallTaskListener implements View.OnClickListener {
	
	final AppListAdapter adapter;
	final DownloadInfo info;
	final ViewHolder holder;
	
	InstallTaskListener(AppListAdapter adapter, DownloadInfo info, ViewHolder holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int ret = ApkUtils.openApkInstaller(
				adapter.mContext, info.getFileSavePath(), info.getMd5());
		if (ret != 3) {
			holder.downloadInfo.setState(State.FAILURE);
			holder.downloadInfo.setProgress(0L);
			holder.updateState(1);
			// Exceptions from cancelDownload are swallowed so that the dialog still closes.
			try{
				adapter.downloadManager.cancelDownload(holder.downloadInfo);
			}catch(Exception ex){}
		}
		adapter.confirmDialog.dismiss();
	}
}
