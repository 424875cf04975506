package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app installed or removed changes the update count: it is counted again, and the count thread's
 * UPDATEAPP_NUM broadcast refreshes the badges.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PackageChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateAppManager.startCounting();
    }
}
