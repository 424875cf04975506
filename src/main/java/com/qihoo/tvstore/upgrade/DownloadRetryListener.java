/*
 * Retry click handler for an upgrade. If the manager reports that the package still needs
 * downloading, it restarts the download with progress; otherwise it opens the installer on the
 * saved file.
 */
package com.qihoo.tvstore.upgrade;

import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.tools.ApkUtils;

class DownloadRetryListener implements View.OnClickListener {
	
	final UpgradeManager manager;
	private final UpgradeInfo info;
	
	DownloadRetryListener(UpgradeManager manager,UpgradeInfo info) {
		this.manager=manager;
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		boolean isDownload = manager.needsDownload(info);
		if (isDownload) {
			manager.showDownloadProgress(info);
		} else {
			// The expected md5 is passed along with the saved path.
			ApkUtils.openApkInstaller(manager.context, manager.downloadPath, info.updateinfo.md5);
		}
	}
}
