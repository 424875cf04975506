/*
 * Re-renders the detail screen when the package it shows is removed: the package name from the
 * broadcast is compared with the loaded detail's package name, and a match calls showDetail, which
 * re-runs the install check.
 */
package com.qihoo.tvstore.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageChangeReceiver extends BroadcastReceiver {

    final DetailActivity activity;

    PackageChangeReceiver(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && activity.detailInfo != null) {
            // A removal that is part of a replacement carries EXTRA_REPLACING and is ignored, so
            // an upgrade does not flash the uninstalled state.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
                return;
            // The data string has the form "package:com.example.app"; stripping the prefix leaves
            // the bare package name for comparison.
            String packages = intent.getDataString().replace("package:", "");
            if (!TextUtils.isEmpty(activity.detailInfo.data.package_name) && !TextUtils.isEmpty(packages))
                if (activity.detailInfo.data.package_name.equals(packages))
                    activity.showDetail(activity.detailInfo);
        }
    }

}
