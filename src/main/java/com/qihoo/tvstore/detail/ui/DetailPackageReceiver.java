/*
 * Redraws the detail screen when a package broadcast names the app the activity is showing. It
 * holds the activity and reads its current detailInfo on each broadcast.
 */
package com.qihoo.tvstore.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DetailPackageReceiver extends BroadcastReceiver {

    final DetailActivity activity;

    DetailPackageReceiver(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && activity.detailInfo != null) {
            String packageName = intent.getStringExtra("package_name");
            // Both names must be non-empty and equal, so broadcasts about other packages leave the
            // screen unchanged.
            if (!TextUtils.isEmpty(activity.detailInfo.data.package_name) && !TextUtils.isEmpty(packageName)
                    && activity.detailInfo.data.package_name.equals(packageName)) {
                // Passes the detailInfo the activity already holds back to showDetail.
                activity.showDetail(activity.detailInfo);
            }
        }
    }
}
