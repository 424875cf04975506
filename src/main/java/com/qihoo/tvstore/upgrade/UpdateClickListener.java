/*
 * Handles a click on the update button. If the manager reports that the package still needs
 * downloading, it shows the download progress; otherwise it opens the installer on the existing
 * downloadPath.
 */
package com.qihoo.tvstore.upgrade;

import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.tools.ApkUtils;

class UpdateClickListener implements View.OnClickListener {
	
	final UpgradeManager manager;
	private final com.qihoo.tvstore.info.UpgradeInfo info;
	
	UpdateClickListener(UpgradeManager manager,UpgradeInfo info) {
		this.manager=manager;
		this.info=info;
	}
	
	@Override
	public void onClick(View v) {
		boolean isDownload = manager.needsDownload(info);
		if (isDownload) {
			manager.showDownloadProgress(info);
		} else {
			int state = ApkUtils.openApkInstaller(manager.context, manager.downloadPath, info.updateinfo.md5);
			// As after a download, a state other than 3 shows the error and 3 closes the dialog.
			if (state != 3) {
				manager.showDownloadError(info);
			} else {
				if (manager.dialog.isShowing())
					manager.dialog.dismiss();
			}
		}
	}
}
