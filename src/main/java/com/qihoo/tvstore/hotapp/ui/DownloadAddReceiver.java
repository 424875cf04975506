/*
 * Refreshes the activity's list when a new-download broadcast arrives, ignoring intents without an
 * action or a package_name extra, and any that arrive before categoryInfo and its data exist.
 */
package com.qihoo.tvstore.hotapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 新增下载广播
 */
class DownloadAddReceiver extends BroadcastReceiver {

    final HotAppActivity activity;

    DownloadAddReceiver(HotAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && activity.categoryInfo != null) {
            final String package_name = intent.getStringExtra("package_name");
            if (TextUtils.isEmpty(package_name)) return;
            // Any exception while reading the list is swallowed, leaving the view as it was.
            try {
                if (null == activity.categoryInfo.data) return;
                for (int i = 0; i < activity.categoryInfo.data.size(); i++) {
                    final String packageName = activity.categoryInfo.data.get(i).package_name;
                    // A refresh needs at least one item with a non-empty package_name and an
                    // existing adapter.
                    if (!TextUtils.isEmpty(packageName) && activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {

            }

        }
    }
}
