package com.qihoo.tvstore.boothelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the update count of a check the boot helper started ("boothelper" extra) and moves the
 * helper on to its next tip.
 */
class UpdateNumReceiver extends BroadcastReceiver {

    final BootHelperActivity activity;

    UpdateNumReceiver(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.hasUpdate && intent.getBooleanExtra("boothelper", false)) {
            activity.hasUpdate = false;
            activity.updateCount = intent.getIntExtra("updateapp_data", 0);
            activity.checkPendingItems();
        }
    }
}
