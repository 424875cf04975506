/*
 * Click handler with the same rule as the error exit handler. A mandatory flag of "0" dismisses
 * the manager's dialog, and any other value kills the app's own process.
 */
package com.qihoo.tvstore.upgrade;

import android.os.Process;
import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;

class MandatoryExitListener implements View.OnClickListener {
	private final UpgradeInfo info;
	final UpgradeManager manager;
	
	MandatoryExitListener(UpgradeManager manager,UpgradeInfo info) {
		this.manager=manager;
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		if (info.updateinfo.mandatory.equals("0")) {
			manager.dialog.dismiss();
		} else {
			Process.killProcess(Process.myPid());
		}
	}
}
