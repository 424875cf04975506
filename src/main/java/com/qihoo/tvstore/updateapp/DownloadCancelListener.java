/*
 * Removes a queued or running download task from the manager when the remove button is clicked,
 * then redraws the grid and closes the adapter's current dialog.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class DownloadCancelListener implements View.OnClickListener {
	final AppGridAdapter outer;
	private final DownloadInfo downloadInfo;

	DownloadCancelListener(AppGridAdapter ad, DownloadInfo info) {
		outer = ad;
		downloadInfo = info;
	}

	@Override
	public void onClick(View v) {
		try {
			// If removal throws, the error is printed, the grid is not refreshed and the dialog
			// stays open.
			outer.downloadManager.remove(downloadInfo);
			outer.notifyDataSetChanged();
			outer.openDialog.dismiss();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
