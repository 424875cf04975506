package com.melnedor.tvbox.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Passes each connectivity broadcast to its listener as 0 (no network) or 1 (connected). */
public class NetStatusReceiver extends BroadcastReceiver {
    private NetStateListener listener;

    public void setOnNetChangeListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        int status = info != null && info.isConnected() ? 1 : 0;
        if (listener != null) {
            listener.onNetStateChanged(status);
        }
    }
}
