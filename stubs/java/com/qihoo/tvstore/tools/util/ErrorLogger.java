// Stands in for the missing org.seldefen.lib library (its error log, under the twin package the callers name).
package com.qihoo.tvstore.tools.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(String msg, Throwable error) {
        Log.e("ErrorLogger", msg, error);
    }
}
