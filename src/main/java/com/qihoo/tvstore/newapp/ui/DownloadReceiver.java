package com.qihoo.tvstore.newapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new download was added: the rows are redrawn.
 */
class DownloadReceiver extends BroadcastReceiver {

    final NewAppActivity activity;

    DownloadReceiver(NewAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
