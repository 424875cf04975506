package com.qihoo.tvstore.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The update list requested on a phone's connect has arrived. The phone reads it through
 * /getinstall (AppListHandler reads AppUpdateManager), so nothing is sent on the socket here.
 */
class UpdateReceiver extends BroadcastReceiver {
    final RemoteCommandManager owner;

    UpdateReceiver(RemoteCommandManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
