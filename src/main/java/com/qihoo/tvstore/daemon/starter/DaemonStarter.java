package com.qihoo.tvstore.daemon.starter;

import android.content.Context;

import com.qihoo.tvstore.daemon.key.KeyEventManager;

/**
 * Starts the phone remote's key-event part (the input package that injects the phone's keys),
 * beside the command socket and the HTTP server WebService starts.
 */
public class DaemonStarter {
    public static void start(Context context) {
        KeyEventManager.getInstance(context).installInputApk();
    }
}
