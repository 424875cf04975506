/*
 * Prepares AccelerationManager in the background: schedules the time tick and the initialization
 * flag one minute out, fills the package fields, deletes per-day counter keys from earlier days
 * and loads the acceleration list. The resulting map is assigned to the manager on the main thread
 * in onPostExecute.
 */
package com.qihoo.tvstore.videoacceleration;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.qihoo.tvstore.preferences.PrefsHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

class InitTask extends AsyncTask<Void, Void, Map<String, AccelerateApp>> {

	final AccelerationManager manager;

	InitTask(AccelerationManager manager) {
		this.manager = manager;
	}

	@Override
	protected Map<String, AccelerateApp> doInBackground(Void... z) {
		return prepare();
	}

	@Override
	protected void onPostExecute(Map<String, AccelerateApp> result) {
		setAccelerateApps(result);
	}

	protected Map<String, AccelerateApp> prepare() {
		Map<String, AccelerateApp> map = null;

		// Message 1 starts the repeating time tick and message 2 sets initialized; both fire after
		// 60 seconds on the handler's thread.
		manager.monitorHandler.sendEmptyMessageDelayed(1, 60000L);
		manager.monitorHandler.sendEmptyMessageDelayed(2, 60000L);
		manager.ownPackageName = manager.context.getPackageName();
		manager.packageManager = manager.context.getPackageManager();
		try {
			SharedPreferences preferences = PrefsHelper.getPrefs(manager.context);
			// remove outdated data
			Set<String> set = preferences.getAll().keySet();
			SharedPreferences.Editor editor = preferences.edit();
			String todayTotalKey = manager.dailyKey("today_video_acceleration_count");
			String todayTotalTimeKey = manager.dailyKey("today_video_acceleration_total_time");
			for (String key : set) {
				// Only dated keys from other days are removed; today's keys and the undated copies
				// stay.
				if (key.startsWith("today_video_acceleration_count_") && !key.equals(todayTotalKey)
						|| key.startsWith("today_video_acceleration_total_time_") && !key.equals(todayTotalTimeKey)) {
					editor.remove(key);
				}
			}
			editor.apply();
			map = manager.loadAccelerateApps();
		} catch (IOException e) {
		}
		return map;
	}

	protected void setAccelerateApps(Map<String, AccelerateApp> result) {
		manager.accelerateApps = result;
	}

}
