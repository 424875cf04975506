package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles "com.qihoo.tvstore.DOWNLOAD_NUM": the manager page shows the running downloads, the
 * manager tab's badge counts updates plus download tasks.
 */
class DownloadNumReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadNumReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.tabLayout != null) {
            activity.tabLayout.setManagerTipCount(activity.updateAppManager.getUpdateCount()
                    + activity.downloadManager.getTaskCount());
        }
        if (activity.managerLayout != null) {
            activity.managerLayout.updateDownloadCount(intent.getIntExtra("loading_num", 0));
        }
    }
}
