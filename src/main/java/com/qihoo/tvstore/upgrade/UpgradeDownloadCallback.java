/*
 * Handles the upgrade APK download: progress updates the dialog's percent text and bar, success
 * renames the temporary file and opens the installer, and failure shows the error view. Success
 * and failure results are ignored after cancellation or once the activity is finishing.
 */
package com.qihoo.tvstore.upgrade;

import android.app.Activity;

import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class UpgradeDownloadCallback extends HttpCallback<File> {
 
	final  UpgradeManager manager;

	final   UpgradeInfo upgradeInfo;

	UpgradeDownloadCallback(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		upgradeInfo = info;
	}

	@Override
	public void onSuccess(HttpResponse2<File> resp) {
		if (!manager.cancelled) {
			File tempFile = new File(manager.filePath);
			// 下载成功将文件名去掉后缀 "_temporary"
			if (tempFile.exists() && tempFile.renameTo(new File(manager.filePath.replace(
					"_temporary", "")))) {
				// filePath changes only if the rename succeeded; otherwise the installer is given
				// the temporary path.
				manager.filePath = manager.filePath.replace("_temporary", "");
			}
			if (manager.context == null
					|| ((Activity) manager.context).isFinishing()) {
				return;
			}
			// Any result other than 3 from the installer helper shows the error view; 3 just
			// closes the dialog if it is still showing.
			if (ApkUtils.openApkInstaller(manager.context,
					manager.filePath, upgradeInfo.updateinfo.md5) != 3) {
				manager.showDownloadError(upgradeInfo);
			} else {
				if (manager.upgradeDialog.isShowing()) {
					manager.upgradeDialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading) {
		super.onLoading(count, current, isUploading);
		// Example: 512 of 2048 bytes gives 25; multiplying before dividing keeps integer
		// precision, and a zero count would throw.
		int percent = (int) (current * 100 / count);
		manager.upgradeDialog.desc3.setText(percent + "%");
		manager.upgradeDialog.progressBar.setProgress(percent);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (!manager.cancelled && manager.context != null
				&& !((Activity) manager.context).isFinishing()) {
			manager.showDownloadError(upgradeInfo);
		}
	}
}
