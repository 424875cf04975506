/*
 * Listens for package install and uninstall broadcasts and relays them through the static download
 * manager. When a package is added, its downloads are removed and response code 1 goes out through
 * command handler 1. A removal not flagged as replacing sends code 3 through the same handler.
 * Each path checks the manager and its daemon manager for null.
 */
package com.qihoo.tvstore.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.tvstore.daemon.command.CommandHandler;

class PackageReceiver extends BroadcastReceiver {

	final DownloadService service;

	PackageReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& intent.getAction() != null
				&& intent.getDataString() != null) {
			String action = intent.getAction();
			String packageName = intent.getDataString();
			// Data strings look like package:name, so stripping the scheme leaves the bare package
			// name.
			packageName = packageName.replace("package:", "");
			if (action.equals("android.intent.action.PACKAGE_ADDED")) {
				if (DownloadService.downloadManager != null) {
					try {
						DownloadService.downloadManager.removeDownloadByPackage(
								packageName, true);
						if (DownloadService.downloadManager.daemonManager != null) {
							CommandHandler commandHandler = DownloadService.downloadManager.daemonManager
									.getCommandHandler(1);
							if (commandHandler != null) {
								commandHandler.sendResponse(1, packageName);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
				// Replacing removals, as during an update, send nothing.
				if (!intent.getBooleanExtra("android.intent.extra.REPLACING",
						false)) {
					if (DownloadService.downloadManager != null
							&& DownloadService.downloadManager.daemonManager != null) {
						CommandHandler commandHandler = DownloadService.downloadManager.daemonManager
								.getCommandHandler(1);
						if (commandHandler != null) {
							commandHandler
									.sendResponse(3, packageName);
						}
					}
				}
			}
		}
	}
}
