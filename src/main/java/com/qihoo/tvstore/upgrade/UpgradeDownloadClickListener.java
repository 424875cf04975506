/*
 * Handles the download button: starts the downloading view when the manager says a download is
 * needed, otherwise opens the installer on the file already at filePath.
 */
package com.qihoo.tvstore.upgrade;

import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.tools.ApkUtils;

class UpgradeDownloadClickListener implements View.OnClickListener {
 
	final  UpgradeManager manager;

	final    UpgradeInfo upgradeInfo;

	UpgradeDownloadClickListener(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		upgradeInfo = info;
	}

	@Override
	public void onClick(View view) {
		if (manager.needsDownload(upgradeInfo)) {
			manager.showDownloading(upgradeInfo);
		} else {
			// A result other than 3 shows the error view; 3 closes the dialog.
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

}
