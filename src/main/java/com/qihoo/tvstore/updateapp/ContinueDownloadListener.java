/*
 * Resumes a failed or stopped download when the dialog's continue button is clicked. It ties a new
 * DownloadCallback to the tile's holder before resuming, then redraws the tile and closes the
 * adapter's current dialog.
 */
package com.qihoo.tvstore.updateapp;

import android.util.Log;
import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import java.lang.ref.WeakReference;

import org.seldefen.lib.db.exception.DbException;

class ContinueDownloadListener implements View.OnClickListener {
	final AppGridAdapter outer;
	private final UpdateViewHolder holder;
	private final DownloadInfo downloadInfo;
	ContinueDownloadListener(AppGridAdapter ad, UpdateViewHolder h, DownloadInfo d) {
		outer = ad;
		holder = h;
		downloadInfo = d;
	}

	@Override
	public void onClick(View v) {
		try {
			DownloadCallback callback = new DownloadCallback(outer);
			// The holder is attached before resume, so the callback already knows its tile when
			// the manager starts using it.
			callback.setHolder(new WeakReference<UpdateViewHolder>(holder));
			outer.downloadManager.resume(downloadInfo, callback);
			holder.refreshState(1);
			outer.openDialog.dismiss();
		} catch (DbException e) {
			Log.e("ContinueDownloadListener", "resume failed", e);
		}
		// The dialog is also closed when resuming throws, so a failed resume never leaves it open.
		outer.openDialog.dismiss();
	}
}
