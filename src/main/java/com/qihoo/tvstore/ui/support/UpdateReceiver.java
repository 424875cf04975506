package com.qihoo.tvstore.ui.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles "com.qihoo.tvstore.UPDATEAPP_NUM": the number of apps with updates.
 */
class UpdateReceiver extends BroadcastReceiver {
    final NetView netView;

    UpdateReceiver(NetView netView) {
        this.netView = netView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        netView.updateUpdateTip(intent.getIntExtra("updateapp_data", 0));
    }
}
