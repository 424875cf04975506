/*
 * Aborts an in-progress upgrade download when clicked, then closes the dialog, and exits the app
 * unless mandatory is exactly "0".
 */
package com.qihoo.tvstore.upgrade;

import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;

class UpgradeCancelDownloadListener implements View.OnClickListener {
 
	final UpgradeManager manager;

	final UpgradeInfo upgradeInfo;

	UpgradeCancelDownloadListener(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		upgradeInfo = info;
	}

	@Override
	public void onClick(View view) {
		manager.httpClient.getHttpClient().getConnectionManager().shutdown();
		// The download callback checks this flag and ignores any late success or failure result.
		manager.cancelled = true;
		manager.upgradeDialog.dismiss();
		if (!upgradeInfo.updateinfo.mandatory.equals("0")) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
