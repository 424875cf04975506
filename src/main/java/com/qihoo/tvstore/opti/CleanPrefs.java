/*
 * Keeps the accumulated cleaned size and the last clean time in the default shared preferences.
 * Both getters return 0 when nothing was saved yet.
 */
package com.qihoo.tvstore.opti;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class CleanPrefs {
	
	public static long getAccumulatedSize(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("AccumulatedCleanSize", 0);
	}
	
	public static void setAccumulatedSize(Context context,long size){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putLong("AccumulatedCleanSize", size);
		// commit writes synchronously, and its boolean result is not checked.
		editor.commit();
	}
	
	public static long getLastCleanTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("LastCleanTime", 0);
	}
	
	public static void setLastCleanTime(Context context,long time){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putLong("LastCleanTime", time);
		editor.commit();
	}
}
