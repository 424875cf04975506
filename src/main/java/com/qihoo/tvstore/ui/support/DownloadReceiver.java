package com.qihoo.tvstore.ui.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles "com.qihoo.tvstore.DOWNLOAD_NUM": the running and unfinished download counts.
 */
class DownloadReceiver extends BroadcastReceiver {
    final NetView netView;

    DownloadReceiver(NetView netView) {
        this.netView = netView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        netView.updateDownloadTip(intent.getIntExtra("loading_num", 0), intent.getIntExtra("undone_num", 0));
    }
}
