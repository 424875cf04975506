package com.qihoo.tvstore.appuninstall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app installed or removed while the uninstall screen is open: message 100 reloads and redraws
 * the current tab.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final UnistallAppManagerActivity activity;

    PackageChangeReceiver(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(100);
    }
}
