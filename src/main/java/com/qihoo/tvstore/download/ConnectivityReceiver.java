/*
 * Listens for connectivity-change broadcasts for DownloadService and stores the current
 * ConnectivityManager and active NetworkInfo in the service's fields. When there is no active
 * network, or it is unavailable, it sets the static DownloadService.running flag. When a usable
 * network is seen while that flag is set, it clears the flag and asks the static download manager
 * to restart downloads, ignoring any exception.
 */
package com.qihoo.tvstore.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {

    final DownloadService service;
    ConnectivityReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {

            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {// 自动重连广播
                service.connectivityManager = (ConnectivityManager) service
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                service.networkInfo = service.connectivityManager
                        .getActiveNetworkInfo();
                if (service.networkInfo == null
                        || !service.networkInfo.isAvailable()) {
                    DownloadService.running = true;// 网络断掉就是网络不可用
                } else {// 如果是网络可用的话
                    service.networkInfo.getTypeName();
                    // Clearing the flag first means later broadcasts while still connected skip
                    // the restart.
                    if (DownloadService.running) {
                        DownloadService.running = false;
                        try {
                            DownloadService.downloadManager.restartDownloads();
                        } catch (Exception e) {}
                    }
                }
            }
        }
    }
}
