/*
 * Listens for package add and remove broadcasts for AppManager. It marks all three cached lists
 * stale, rebuilds the installed and visible lists right away, and then calls the manager's
 * listener.
 */
package com.qihoo.tvstore.appmanager.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
	final AppManager manager;

	PackageChangeReceiver(AppManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			// The removal half of an app update has EXTRA_REPLACING set and is skipped, so an
			// update triggers one refresh from its ADDED broadcast instead of two.
			if (!replacing || !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
						|| Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
					// 安装或删除应用后列表需要刷新
					manager.installedDirty = true;
					manager.visibleDirty = true;
					manager.launcherDirty = true;
					// Rebuilding here, on the thread that delivers the broadcast, means the
					// listener reads fresh lists. The launcher list is not rebuilt, since its
					// getter rebuilds on every call anyway.
					manager.getInstalledApps();
					manager.getVisibleApps();

					if (manager.listener != null) {
						manager.listener.onAppChanged();
					}
				}
			}
		}
	}
}
