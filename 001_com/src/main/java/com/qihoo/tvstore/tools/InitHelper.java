package com.qihoo.tvstore.tools;

import android.content.Context;

/**
 * Without the root daemon the app's commands go through adb on the device itself: this connects
 * adb to the local adb daemon (127.0.0.1:5555, the device AdbDeviceMonitor counts).
 */
public class InitHelper {
    private static InitHelper instance;

    public static synchronized InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            Runtime.getRuntime().exec(new String[] { "adb", "connect", "127.0.0.1:5555" }).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
