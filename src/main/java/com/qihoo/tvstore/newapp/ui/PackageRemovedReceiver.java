package com.qihoo.tvstore.newapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was uninstalled: the rows are redrawn so its installed marker goes. A removal that is
 * part of an update leaves the app installed and is ignored.
 */
class PackageRemovedReceiver extends BroadcastReceiver {

    final NewAppActivity activity;

    PackageRemovedReceiver(NewAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
