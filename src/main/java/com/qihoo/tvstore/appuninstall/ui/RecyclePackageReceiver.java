package com.qihoo.tvstore.appuninstall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A package change while the recycle bin is open: message 100 reloads the list and the count.
 */
class RecyclePackageReceiver extends BroadcastReceiver {
    final RecycleManagerActivity activity;

    RecyclePackageReceiver(RecycleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(100);
    }
}
