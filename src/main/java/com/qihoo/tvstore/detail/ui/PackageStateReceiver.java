/*
 * Redraws the detail screen when a broadcast's package_name extra matches the app being shown.
 * Intents without an action, or that arrive before detail info exists, are ignored.
 */
package com.qihoo.tvstore.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageStateReceiver extends BroadcastReceiver {

    final DetailActivity activity;

    PackageStateReceiver(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null
                || activity.detailInfo == null) {
            return;
        }
        // The name is read from a string extra, not from the intent's data URI.
        String packageName = intent.getStringExtra("package_name");
        // An empty or missing name on either side never matches.
        if (!TextUtils.isEmpty(activity.detailInfo.data.package_name)
                && !TextUtils.isEmpty(packageName)
                && activity.detailInfo.data.package_name.equals(packageName)) {
            activity.showDetail(activity.detailInfo);
        }
    }
}
