/*
 * Closes the upgrade dialog on click when mandatory is exactly "0"; any other value kills the
 * current process instead.
 */
package com.qihoo.tvstore.upgrade;

import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;

class UpgradeDismissOrExitListener implements View.OnClickListener {
 
	final UpgradeManager manager;

	final UpgradeInfo upgradeInfo;
	
	UpgradeDismissOrExitListener(UpgradeManager manager, UpgradeInfo info) {
		this.manager = manager;
		upgradeInfo = info;
	}

	@Override
	public void onClick(View view) {
		// Empty or unexpected values also take the kill path.
		if (upgradeInfo.updateinfo.mandatory.equals("0")) {
			manager.upgradeDialog.dismiss();
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
