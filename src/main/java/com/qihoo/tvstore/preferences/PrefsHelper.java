/*
 * Static helpers over the default SharedPreferences, plus timestamp files. Ints and longs are
 * written as text. The getters read a string first and fall back to the typed getter when
 * getString throws, so a value stored either way can be read. Every write commits before
 * returning. Timestamps are kept as decimal text in a file named after the given name plus
 * ".timestamp", in private storage or in assets, and any read failure yields 0.
 */
package com.qihoo.tvstore.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrefsHelper {

	public static String defaultVersion = "0.0.0";
	public static String defaultChannelId = "100000";
	public static String defaultAppVersion = "0.0.0";
	public static String firstRunKey = "is_first_run";
	public static String wifiStateKey = "wifi_state";
	public static String ethStateKey = "eth_state";
	public static String softVersionKey = "soft_version";
	public static String softCidKey = "soft_cid";
	public static String updateVersionKey = "update_version";

	/**
	 * Example: a stored "42" gives 42 and a stored "x" gives defValue. A stored int 7 makes
	 * getString throw, so the int fallback returns 7. A missing key gives defValue.
	 */
	public static int getInt(Context context, String key, int defValue) {
		String temp;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			temp = prefs.getString(key, null);
			if (temp == null)
				return defValue;
		} catch (Exception localException) {
			// value may have been stored as an int
			try {
				// Stored values of other types fail here too and fall back to defValue.
				return prefs.getInt(key, defValue);
			} catch (Exception e) {
				return defValue;
			}
		}
		try {
			return Integer.valueOf(temp);
		} catch (NumberFormatException localNumberFormatException) {
			return defValue;
		}
	}

	/**
	 * Example: a stored "9000000000" gives 9000000000L, which is beyond int range; a non-numeric
	 * string is logged and gives defValue.
	 */
	public static long getLong(Context context, String key, long defValue) {
		String temp;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			temp = prefs.getString(key, null);
			if (temp == null)
				return defValue;
		} catch (Exception localException) {
			// value may have been stored as a long
			return prefs.getLong(key, defValue);
		}
		try {
			return Long.valueOf(temp);
		} catch (NumberFormatException localNumberFormatException) {
			localNumberFormatException.printStackTrace();
			return defValue;
		}
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			// Stored as text so the string path of getLong reads it back; the putLong fallback
			// runs only if putString throws.
			editor.putString(key, String.valueOf(value));
		} catch (Exception e) {
			editor.putLong(key, value);
		}
		// commit writes synchronously, so the value is on disk when this returns.
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			editor.putString(key, String.valueOf(value));
		} catch (Exception e) {
			editor.putInt(key, value);
		}
		editor.commit();
	}

	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns "" rather than null for a missing key.
	 */
	public static String getString2(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void remove(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	public static final SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void saveTimestamp(Context context, String filename, long timestamp) {
		FileOutputStream outStream = null;
		DataOutputStream dataOutputStream = null;
		try {
			// MODE_PRIVATE replaces any earlier file with this name.
			outStream = context.openFileOutput(filename + ".timestamp", Context.MODE_PRIVATE);
			dataOutputStream = new DataOutputStream(outStream);
			// writeBytes keeps the low byte of each char, which is enough for the digits and minus
			// sign of a long; no newline is written.
			dataOutputStream.writeBytes(String.valueOf(timestamp));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (dataOutputStream != null)
					dataOutputStream.close();
				if (outStream != null)
					outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A missing file leaves inStream null, and 0 is returned without calling readTimestamp.
	 */
	public static long loadTimestamp(Context context, String filename) {
		long timestamp = 0;
		FileInputStream inStream = null;
		try {
			inStream = context.openFileInput(filename + ".timestamp");
		} catch (Exception localException1) {
		}
		if (inStream != null)
			timestamp = readTimestamp(inStream);
		return timestamp;
	}

	public static long loadAssetTimestamp(Context context, String filename) {
		long timestamp = 0;
		AssetManager asset = context.getAssets();
		InputStream inStream = null;
		try {
			// Same as loadTimestamp, but reads from the app's bundled assets.
			inStream = asset.open(filename + ".timestamp");
		} catch (Exception localException1) {
		}
		if (inStream != null)
			timestamp = readTimestamp(inStream);
		return timestamp;
	}

	private static long readTimestamp(InputStream inStream) {
		long timestamp = 0;
		DataInputStream readTimestampStream = null;
		try {
			readTimestampStream = new DataInputStream(inStream);
			// Because no newline is written, readLine returns the whole text; for example "12345"
			// parses to 12345. An empty file gives null, Long.parseLong throws, and 0 is returned.
			String fileDate = readTimestampStream.readLine();
			timestamp = Long.parseLong(fileDate);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs whether or not parsing succeeded; closing the DataInputStream also closes
				// inStream.
				if (readTimestampStream != null) {
					readTimestampStream.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return timestamp;
	}

}
