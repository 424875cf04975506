/*
 * Click handler for the upgrade dialog. When the update's mandatory flag is "0" it only dismisses
 * the manager's dialog; any other value kills the app process.
 */
package com.qihoo.tvstore.upgrade;

import android.os.Process;
import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;

class ErrorExitListener implements View.OnClickListener {
	
	final UpgradeManager manager;
	private final com.qihoo.tvstore.info.UpgradeInfo info;
	
	ErrorExitListener(UpgradeManager manager,UpgradeInfo info) {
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
