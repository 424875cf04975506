/*
 * Reacts to connectivity broadcasts for the download service: when the active network becomes
 * available after a loss, it restarts the downloads once. It refreshes the service's network
 * fields and uses the static running flag as the loss marker.
 */
package com.qihoo.tvstore.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class NetworkChangeReceiver extends BroadcastReceiver {
	
	final DownloadService service;

	NetworkChangeReceiver(DownloadService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent || null == intent.getAction()) {
			return;
		}
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			service.connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
            if (service.networkInfo != null && service.networkInfo.isAvailable()) {
            	service.networkInfo.getTypeName();
            	// network is back after a loss: resume the downloads
            	if(DownloadService.running) {
            		// Cleared before restarting, so later available broadcasts do not restart
            		// again; an exception from the restart is ignored.
            		DownloadService.running = false;
					try {
						DownloadService.downloadManager.restartDownloads();
					} catch (Exception e1) {
					}
            	}
            } else {
            	// No usable network, so set the marker and let the next available broadcast
            	// restart downloads.
            	DownloadService.running = true;
            }
		}
	}
}
