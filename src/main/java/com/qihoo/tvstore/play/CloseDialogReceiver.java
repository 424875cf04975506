package com.qihoo.tvstore.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Home (or recent apps) closes the system dialogs: the player exits. */
class CloseDialogReceiver extends BroadcastReceiver {
    CloseDialogReceiver(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            activity.exitPlayer();
        }
    }
}
