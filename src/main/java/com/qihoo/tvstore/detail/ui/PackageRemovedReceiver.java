/*
 * Redraws the detail screen when a package broadcast names the app being shown. Intents without an
 * action, or that arrive before detail info exists, are dropped. A removal that is part of a
 * replace is also ignored.
 */
package com.qihoo.tvstore.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageRemovedReceiver extends BroadcastReceiver {

    final DetailActivity activity;

    PackageRemovedReceiver(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null
                || activity.detailInfo == null) {
            return;
        }
        // 覆盖安装时的卸载广播不处理
        if (intent.getBooleanExtra("android.intent.extra.REPLACING", false)
                && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            return;
        }

        String packageName = intent.getDataString();
        // The data string has the form package:<name>, so stripping the scheme leaves the bare
        // name; for example, package:com.example.app becomes com.example.app.
        packageName = packageName.replace("package:", "");
        // Both names must be non-empty and equal, so broadcasts about any other package change
        // nothing.
        if (!TextUtils.isEmpty(activity.detailInfo.data.package_name)
                && !TextUtils.isEmpty(packageName)
                && activity.detailInfo.data.package_name.equals(packageName)) {
            activity.showDetail(activity.detailInfo);
        }
    }
}
