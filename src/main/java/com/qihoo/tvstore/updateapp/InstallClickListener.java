/*
 * Opens the package installer for a finished download when install is clicked. Any result other
 * than 3 marks the task FAILURE with zero progress, redraws the tile and saves that state through
 * the manager. The adapter's dialog is closed either way.
 */
package com.qihoo.tvstore.updateapp;

import android.util.Log;
import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;

import org.seldefen.lib.http.HttpHandler.State;

class InstallClickListener implements View.OnClickListener {
	final AppGridAdapter outer;
	private final DownloadInfo downloadInfo;
	private final UpdateViewHolder holder;

	InstallClickListener(AppGridAdapter ad, DownloadInfo info, UpdateViewHolder h) {
		outer = ad;
		downloadInfo = info;
		holder = h;
	}

	@Override
	public void onClick(View v) {
			int result = ApkUtils.openApkInstaller(outer.adapterContext, downloadInfo.getFileSavePath(),
					downloadInfo.getMd5());
			// A result of 3 leaves the task exactly as it is.
			if (result == 3) {
			} else {
				holder.downloadInfo.setState(State.FAILURE);
				holder.downloadInfo.setProgress(0);
				holder.refreshState(1);
				// A failed save is only logged, so the task stays FAILURE in memory but may not be
				// stored.
				try {
					outer.downloadManager.update(holder.downloadInfo);
				} catch (Exception e) {
					Log.e("InstallClickListener", "Could not save the FAILURE state of the download task", e);
				}
			}
		outer.openDialog.dismiss();
	}
}
