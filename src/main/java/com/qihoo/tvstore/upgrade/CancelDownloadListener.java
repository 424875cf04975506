/*
 * Click handler that aborts an upgrade download. It shuts down the manager's HTTP connections,
 * sets its cancelled flag and dismisses its dialog.
 */
package com.qihoo.tvstore.upgrade;

import android.os.Process;
import android.view.View;

import com.qihoo.tvstore.info.UpgradeInfo;

class CancelDownloadListener implements View.OnClickListener {

	final UpgradeManager manager;
	private final com.qihoo.tvstore.info.UpgradeInfo info;
	
	CancelDownloadListener(UpgradeManager manager,UpgradeInfo info) {
		this.manager=manager;
		this.info=info;
	}
	
	@Override
	public void onClick(View v) {
		manager.httpClient.getHttpClient().getConnectionManager().shutdown();
		manager.cancelled = true;
		manager.dialog.dismiss();
		// Any mandatory value other than "0" also ends the whole app process after the dialog
		// closes.
		if (!info.updateinfo.mandatory.equals("0")) {
			Process.killProcess(Process.myPid());
		}
	}
}
