package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles "action_clean_size". Only size_type 2, which MainClearListener sends, updates both
 * layouts. A missing type reads as -1 and a missing size as 0.
 */
class ClearResultReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ClearResultReceiver(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("size_type", -1);
        long clearSize = intent.getLongExtra("clean_size", 0);
        if (type == 2) {
            if (activity.recommendLayout != null) {
                activity.recommendLayout.setCleanSize(clearSize);
            }
            if (activity.managerLayout != null) {
                activity.managerLayout.updateCleanSize(clearSize);
            }
        }
    }
}
