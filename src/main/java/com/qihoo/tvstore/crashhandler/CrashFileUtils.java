package com.qihoo.tvstore.crashhandler;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

/**
 * The crash logs under files/crash. The app names no address to upload them to, so sending hands
 * each log to the device log.
 */
class CrashFileUtils {
    private static final String TAG = "CrashHandler";

    static void sendLogs(File filesDir) {
        File[] logs = new File(filesDir, "crash").listFiles();
        if (logs == null) {
            return;
        }
        for (File log : logs) {
            try {
                FileInputStream in = new FileInputStream(log);
                byte[] data = new byte[(int) log.length()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) break;
                    n += r;
                }
                in.close();
                Log.e(TAG, new String(data, 0, n, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void cleanLogs(File filesDir) {
        File[] logs = new File(filesDir, "crash").listFiles();
        if (logs == null) {
            return;
        }
        for (File log : logs) {
            log.delete();
        }
    }
}
