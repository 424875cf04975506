/*
 * On each broadcast it receives, asks the NetView to read its signal level again; the intent and
 * its action are ignored.
 */
package com.qihoo.tvstore.ui.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetStateReceiver extends BroadcastReceiver {
    final NetView netView;

    NetStateReceiver(NetView netView) {
        this.netView = netView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        netView.getSignalLevel();
    }
}
