package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles "com.qihoo.tvstore.UPDATEAPP_NUM": the manager page shows the updates, the manager tab's
 * badge counts updates plus download tasks, as MainMessageHandler does.
 */
class UpdateNumReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UpdateNumReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int updateCount = intent.getIntExtra("updateapp_data", 0);
        if (activity.tabLayout != null) {
            activity.tabLayout.setManagerTipCount(updateCount + activity.downloadManager.getTaskCount());
        }
        if (activity.managerLayout != null) {
            activity.managerLayout.updateUpdateCount(updateCount);
        }
    }
}
