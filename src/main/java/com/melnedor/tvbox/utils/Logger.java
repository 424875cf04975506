package com.melnedor.tvbox.utils;

import android.util.Log;

/**
 * Log output of the player code; messages without a tag go under TAG.
 */
public class Logger {

	public static final String TAG = "tvbox";

	public static void log(String msg) {
		Log.v(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void log(String tag, String msg, Throwable tr) {
		Log.v(tag, msg, tr);
	}

	public static void print(String msg) {
		Log.v(TAG, msg);
	}

	public static void print(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}

	public static void logException(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
