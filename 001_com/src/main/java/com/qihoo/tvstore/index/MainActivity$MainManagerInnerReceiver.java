package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the "freeMemPercent" extra to the activity. A missing extra becomes -1, which
 * updateFreeMemPercent ignores.
 */
public class MainActivity$MainManagerInnerReceiver extends BroadcastReceiver {
    final MainActivity root;

    public MainActivity$MainManagerInnerReceiver(MainActivity activity) {
        root = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        int freePercent = intent.getIntExtra("freeMemPercent", -1);
        root.updateFreeMemPercent(freePercent);
    }
}
