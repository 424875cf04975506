/*
 * Prepares the manager at start-up: in the background it deletes dated daily counters from earlier
 * days and reads the accelerate list, then stores the list on the manager in onPostExecute on the
 * UI thread.
 */
package com.qihoo.tvstore.videoacceleration;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.qihoo.tvstore.preferences.PrefsHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * 清理过期的每日统计，并加载需要加速的应用列表
 *
 */
class LoadTodayStatsTask extends AsyncTask<Void, Void, Map<String, AccelerateApp>> {
	final VideoAccelerationManager manager;

	LoadTodayStatsTask(VideoAccelerationManager manager){
		this.manager = manager;
	}
	@Override
	protected Map<String, AccelerateApp> doInBackground(Void... params) {
		
		Map<String, AccelerateApp> apps = null;
		// An IOException leaves apps null, so the manager's list stays null and
		// onActivityStackChanged keeps returning false.
		try {
			cleanStaleStats();
			apps = manager.loadAccelerateList();
		} catch (IOException ex) {
			
		}
		return apps;
	}

	@Override
	protected void onPostExecute(Map<String, AccelerateApp> apps) {
		setAccelerateApps(apps);
	}

	protected void cleanStaleStats() {
		SharedPreferences prefs = PrefsHelper.getPrefs(manager.context);

		// 旧的统计
		Set<String> keys = prefs.getAll().keySet();
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : keys) {
			// Only dated keys carry the trailing underscore, so the undated mirror key is kept; a
			// key dated any other day than today is removed.
			if (key
					.startsWith("today_video_acceleration_count_")) {

				// 那个_号起到相当大的区别作用呀。。。
				if (!key.equals(manager.getDailyKey("today_video_acceleration_count"))) {
					editor.remove(key);
				}

			} else if (key
					.startsWith("today_video_acceleration_total_time_")) {

				if (!key.equals(manager.getDailyKey("today_video_acceleration_total_time"))) {
					editor.remove(key);
				}
			}
		}
		editor.apply();
	}

	/**
	 * 设置accelerateApps
	 */
	protected void setAccelerateApps(Map<String, AccelerateApp> apps) {
		manager.accelerateApps = apps;
	}
}
