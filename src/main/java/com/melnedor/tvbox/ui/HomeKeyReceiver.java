/*
 * Ends playback on the player screen when the system closes its dialogs because the home key was
 * pressed or the recent-apps list was opened. The Android CLOSE_SYSTEM_DIALOGS broadcast carries a
 * "reason" extra; onReceive checks the action first, then the reason, and calls exitPlay on the
 * activity it was built with.
 */
package com.melnedor.tvbox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnedor.tvbox.utils.Logger;

class HomeKeyReceiver extends BroadcastReceiver {
    final PlayerActivity activity;
    final String reasonKey = "reason";
    final String globalActionsValue = "globalactions";
    final String recentAppsValue = "recentapps";
    final String homeKeyValue = "homekey";

    HomeKeyReceiver(PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
            String reason = intent.getStringExtra("reason");
            // A missing reason, or any reason other than the two matched below, leaves playback
            // running.
            if (reason != null) {
                if (reason.equals("homekey")) {
                    Logger.print("event", "按下home键");
                    activity.exitPlay();
                } else if (reason.equals("recentapps")) {
                    Logger.print("event", "长按home键");
                    activity.exitPlay();
                }
            }
        }

    }
}
