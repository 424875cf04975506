/*
 * Initialises channel data whenever this receiver gets a broadcast; the intent and its action are
 * not read.
 */
package com.qihoo.tvstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.seldefen.lib.startup.ChannelUtil;

public class MountReceiver extends BroadcastReceiver {
    @SuppressWarnings("unused")
    private static final String TAG = MountReceiver.class
            .getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ChannelUtil.init(context);
    }


}
