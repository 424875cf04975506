/*
 * Refreshes the activity's list after a package broadcast, returning early when the intent, its
 * action or categoryInfo is missing, and skipping removals that are part of a replace.
 */
package com.qihoo.tvstore.hotapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 应用卸载广播
 */
class PackageRemovedReceiver extends BroadcastReceiver {

    final HotAppActivity activity;

    PackageRemovedReceiver(HotAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || intent.getAction() == null || activity.categoryInfo == null)
            return;
        String action = intent.getAction();
        // A PACKAGE_REMOVED with EXTRA_REPLACING set is followed by a reinstall of the same
        // package, so the list is left alone.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return;
        } else {
            // The data string looks like package:com.example.app; stripping the scheme leaves the
            // bare name, and an empty result stops here.
            String packageName = intent.getDataString().replace("package:",
                    "");
            if (TextUtils.isEmpty(packageName)) return;
            try {
                if (null == activity.categoryInfo.data) return;
                for (int i = 0; i < activity.categoryInfo.data.size(); i++) {
                    final String package_name = activity.categoryInfo.data.get(i).package_name;
                    if (!TextUtils.isEmpty(package_name) && activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }

    }
}
