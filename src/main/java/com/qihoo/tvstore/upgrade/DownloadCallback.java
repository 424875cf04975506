/*
 * Receives the outcome of the package download for UpgradeManager. Progress updates fill the
 * dialog's percentage label and bar, success renames the file and opens the installer, and failure
 * shows the download error. Results are ignored once manager.cancelled is set, and installer and
 * error handling is skipped when the context Activity is finishing.
 */
package com.qihoo.tvstore.upgrade;

import android.app.Activity;

import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class DownloadCallback extends HttpCallback<File> {
	private final UpgradeInfo info;
	final UpgradeManager manager;
	
	DownloadCallback(UpgradeManager manager,UpgradeInfo info) {
		this.manager=manager;
		this.info=info;
	}
	
	@Override
	public void onSuccess(HttpResponse2<File> responseInfo) {
		if (!manager.cancelled) {
			File file = new File(manager.downloadPath);
			// The rename strips "_temporary" from the name, and downloadPath is updated only if it
			// worked, so the installer gets the file that exists.
			if (file.exists() && file.renameTo(new File(manager.downloadPath.replace("_temporary", "")))) {
				manager.downloadPath = manager.downloadPath.replace("_temporary", "");
			}
			if (manager.context != null && !((Activity) manager.context).isFinishing()) {
				int state = ApkUtils.openApkInstaller(manager.context, manager.downloadPath, info.updateinfo.md5);
				// Any installer state other than 3 shows the download error; 3 closes the dialog.
				if (state != 3) {
					manager.showDownloadError(info);
				} else {
					if (manager.dialog.isShowing())
						manager.dialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onLoading(long total, long currentLength, boolean isUploading) {
		super.onLoading(total, currentLength, isUploading);
		// Both views show percent done: 512 of 2048 bytes gives 25.
		manager.dialog.desc3.setText((int) (currentLength * 100 / total) + "%");
		manager.dialog.progressBar.setProgress((int) (currentLength * 100 / total));
	}

	@Override
	public void onFailure(HttpException exception, String result) {
		if (!manager.cancelled) {
			if (manager.context != null && !((Activity) manager.context).isFinishing()) {
				manager.showDownloadError(info);
			}
		}
	}

}
