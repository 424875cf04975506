/*
 * Turns each connectivity broadcast into the static networkType code and passes it to the listener
 * when one is set. Because the fields are static, the last result can be read without a receiver
 * instance.
 */
package com.qihoo.tvstore.checkupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusReceiver extends BroadcastReceiver {
    // 0: not connected, 1: wifi or other network, 2: mobile
    public static int networkType  = 0;
    public static boolean connectedFlag = false;
    private NetStatusListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, the mobile interface is checked before Wi-Fi, so when both
        // report connecting the result is 2.
        if (activeNetInfo == null) {
            if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting())) {
                networkType = 2;
            } else if (wifiNetworkInfo != null && (wifiNetworkInfo.isConnected() || wifiNetworkInfo.isConnectedOrConnecting())) {
                networkType = 1;
            } else {
                networkType = 0;
            }
        }else {
            // With an active network that is connected or connecting, the code is 2 if the mobile
            // interface is connected or connecting, and 1 otherwise, including devices with no
            // mobile interface. An active network that is neither gives 0.
            if (activeNetInfo.isConnected() || activeNetInfo.isConnectedOrConnecting()) {
                if (networkInfo != null) {
                    if (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()) {
                        networkType = 2;
                    } else {
                        networkType = 1;
                    }
                }else {
                    networkType = 1;
                }
            }else {
                networkType = 0;
            }
        }

        // The listener receives the code on every broadcast, even when it has not changed.
        if(listener != null) {
            listener.onNetworkStatusChanged(networkType);
        }

        if(networkType == 0){
        }else if(networkType == 2){
        }else {
        }
    }
}
