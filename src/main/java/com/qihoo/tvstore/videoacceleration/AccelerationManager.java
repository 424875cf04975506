/*
 * Watches foreground app changes and, for packages listed in an asset file, runs a memory clean
 * that spares that package and may add iptables rules for other apps' uids, then shows a toast and
 * requests a page. InitTask loads the list and, 60 seconds later, MonitorHandler sets initialized;
 * start() hands binding to the activity-stack poller to StackBindTask. Each change stores the
 * latest package under lock and queues an AppSwitchTask on the serial executor, and only a task
 * whose package is still the latest proceeds. Video launch counts and accumulated time are kept in
 * preferences as running totals and per-day keys.
 */
package com.qihoo.tvstore.videoacceleration;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.tvstore.toast.ToastUtil;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.activitystack.ActivityStackChangeManager;
import com.qihoo.tvstore.tools.activitystack.ActivityStackChangeManager.ActivityStackListenerPriority;
import com.qihoo.tvstore.tools.activitystack.ActivityStackListener;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.utils.CommonParams;
import org.seldefen.lib.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccelerationManager implements ActivityStackListener {

	Context context;

	PackageManager packageManager;

	String ownPackageName;

	Map<String, AccelerateApp> accelerateApps;

	ActivityStackChangeManager activityStackManager;

	boolean initialized;

	/**
	 * Set by StackBindTask once binding completes, not by start() itself.
	 */
	boolean started;

	/**
	 * Latest package seen by onActivityChanged; guarded by lock and compared in onAppSwitch to
	 * drop stale queued switches.
	 */
	private String lastPackageName;

	private CleanManager cleanManager;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Random random = new Random();

	private Object lock = new Object();

	/**
	 * MonitorHandler uses the no-argument Handler constructor, so it binds to the Looper of the
	 * thread constructing this manager; that thread must have one.
	 */
	Handler monitorHandler = new MonitorHandler(this);

	public AccelerationManager(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		this.context = context;

		// InitTask starts here, so the list load and the 60-second initialization timer begin as
		// soon as the manager exists.
		init();
	}

	private void init() {
		cleanManager = new CleanManager(context);
		new InitTask(this).execute();
	}

	public void start() {
		if (started) {
			throw new IllegalStateException("already start");
		}
		// Registration runs off the calling thread; started becomes true only after
		// StackBindTask.bind runs.
		new StackBindTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	@Override
	public boolean onActivityChanged(String topActivity, ComponentName cn, ActivityStackListenerPriority listenerPriority) {
		boolean result = true;
		String packageName = cn.getPackageName();

		// Until MonitorHandler sets initialized, 60 seconds after InitTask.prepare posts message
		// 2, changes are ignored and true is returned.
		if (initialized) {
			FrequentApps.recordLaunch(context, cn);
			// A null list means the asset failed to load in InitTask.
			if (accelerateApps == null || !AppConfig.showOpti) {
				result = false;
			} else {
				synchronized (lock) {
					lastPackageName = packageName;
				}
				// Tasks run one at a time in queue order; each compares against lastPackageName,
				// so rapid switches collapse to the last one.
				new AppSwitchTask(this, packageName).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
			}
		}

		return result;
	}

	void onAppSwitch(String packageName) {
		// Read once into a local so the null check and the lookup see the same map even if
		// InitTask's onPostExecute assigns the field meanwhile.
		Map<String, AccelerateApp> accelerateApps = this.accelerateApps;
		synchronized (lock) {
			if (!packageName.equals(lastPackageName) || accelerateApps == null) {
				return;
			}
		}

		AccelerateApp accelerateApp = accelerateApps.get(packageName);
		if (accelerateApp == null) {
			// Switching to an unlisted package removes any iptables rules left by the previous
			// acceleration.
			stopAccelerate();
			return;
		}

		int appType = accelerateApp.getAppType();
		// Each type has its own switch, defaulting to on, and only video launches are counted. A
		// type other than 0, 1 or 2, or a disabled switch, reaches the else branch and stops
		// acceleration.
		if (appType == 1 && PrefsHelper.getBoolean2(context, "video_accelerate_switch", true)) {
			countLaunch();
		} else if (appType == 2 && PrefsHelper.getBoolean2(context, "game_accelerate_switch", true)) {
			// game acceleration enabled
		} else if (appType == 0 && PrefsHelper.getBoolean2(context, "app_accelerate_switch", true)) {
			// app acceleration enabled
		} else {
			stopAccelerate();
			return;
		}

		if (AppConfig.allowIptables) {
			List<Integer> uids = findUids(accelerateApp);
			// The same uid list is passed twice. The flag is persisted only on success, so
			// stopAccelerate knows there are rules to remove, including from StackBindTask on a
			// later start.
			if (IptablesHelper.addRules(context, uids, uids, false)) {
				PrefsHelper.putBoolean(context, "iptables_is_add_rule", true);
			}
		}
		accelerateApp(accelerateApp, appType);
	}

	private void accelerateApp(AccelerateApp accelerateApp, int appType) {
		// The app and its children are registered as ignored so the clean leaves them running.
		List<String> ignoredPackageNames = new ArrayList<String>();
		ignoredPackageNames.add(accelerateApp.getPackageName());
		List<String> children = accelerateApp.getChildren();
		if (children != null) {
			ignoredPackageNames.addAll(children);
		}
		StringBuilder appName = new StringBuilder("");
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(accelerateApp.getPackageName(), 0);
			CharSequence name = ai.loadLabel(pm);
			if (!TextUtils.isEmpty(name)) {
				appName.append(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		cleanManager.addIgnored("Acc", ignoredPackageNames);
		// A fresh callback per run replaces the previous listener, so reports carry the current
		// app's type and label.
		CleanProgressListener callback = new AccelerateCallback(this, appType, appName);
		cleanManager.setListener(callback);
		cleanManager.startClean();
	}

	final void notifyAccelerated(int appType, int apps, final int memory, int totalMemory, String appName) {
		// Zero inputs get random values: apps 0 becomes 2 or 3, totalMemory 0 becomes 1 or 2 (11
		// or 12 for type 1), and memory 0 becomes 5 to 10. ProgressReportRunnable passes 0 for
		// both memory arguments, so its reports take these branches.
		if (apps == 0) {
			apps = random.nextInt(2) + 2;
		}
		if (totalMemory == 0) {
			totalMemory = random.nextInt(2) + 1;
			if (appType == 1) {
				totalMemory += 10;
			}
		}
		// A non-zero memory value is forwarded as the spendTime argument.
		int spendTime = memory == 0 ? random.nextInt(6) + 5 : memory;
		ToastUtil.showCleanToast(context, apps, spendTime, totalMemory, AccelerateApp.typeLabel(appType), appName);
		// report page id per app type
		int pageId = 5;
		switch (appType) {
			case 0:
				pageId = 5;
				break;
			case 1:
				pageId = 6;
				break;
			case 2:
				pageId = 8;
				break;
		}
		ApiRequest.requestPage(context, pageId);
	}

	final void stopAccelerate() {
		// Rules are removed only when the flag says they were added, and the flag is cleared only
		// if removal succeeds, so a failed removal is tried again on the next call.
		if (PrefsHelper.getBoolean2(context, "iptables_is_add_rule", false)) {
			if (IptablesHelper.removeRules(context, false)) {
				PrefsHelper.putBoolean(context, "iptables_is_add_rule", false);
			}
		}
	}

	private List<Integer> findUids(AccelerateApp accelerateApp) {
		// packageManager and ownPackageName are set by InitTask.prepare; this path needs
		// initialized, which comes 60 seconds after that.
		List<ApplicationInfo> allApps = packageManager.getInstalledApplications(0);
		List<Integer> uids = new ArrayList<Integer>();
		List<String> children = accelerateApp.getChildren();
		for (ApplicationInfo applicationInfo : allApps) {
			String packageName = applicationInfo.packageName;
			// Uid 10000 is the first Android application uid, so system uids are skipped, as are
			// android-prefixed packages, the accelerated app, this app, its children and
			// whitelisted launchers.
			if (applicationInfo.uid >= 10000 && !packageName.startsWith("android") && !packageName.startsWith("com.android.")
					&& !accelerateApp.getPackageName().equals(packageName) && !ownPackageName.equals(packageName)
					&& (children == null || !children.contains(packageName)) && !LauncherWhitelist.packageNames.contains(packageName)) {
				uids.add(applicationInfo.uid);
			}
		}
		return uids;
	}

	private void countLaunch() {
		SharedPreferences preferences = PrefsHelper.getPrefs(context);
		// Increments the lifetime count, then today's dated key; the daily value is also copied to
		// the undated key, which InitTask's cleanup keeps because it lacks the trailing
		// underscore.
		int total = preferences.getInt("video_acceleration_count", 0);
		preferences.edit().putInt("video_acceleration_count", ++total).commit();

		String todayTotalKey = dailyKey("today_video_acceleration_count");
		int todayTotal = preferences.getInt(todayTotalKey, 0);
		++todayTotal;
		preferences.edit().putInt(todayTotalKey, todayTotal).putInt("today_video_acceleration_count", todayTotal).commit();
	}

	void accumulateTime(int millis) {
		SharedPreferences preferences = PrefsHelper.getPrefs(context);
		// Time is added only while the video switch is on (default true), to the total, today's
		// dated key and the undated copy that VideoAccelerationActivity shows.
		if (preferences.getBoolean("video_accelerate_switch", true)) {
			long totalTime = preferences.getLong("video_acceleration_total_time", 0L);
			totalTime += millis;
			preferences.edit().putLong("video_acceleration_total_time", totalTime).commit();

			String todayTotalKey = dailyKey("today_video_acceleration_total_time");
			long todayTotal = preferences.getLong(todayTotalKey, 0L);
			todayTotal += millis;
			preferences.edit().putLong(todayTotalKey, todayTotal).putLong("today_video_acceleration_total_time", todayTotal).commit();
		}
	}

	final String dailyKey(String prefixKey) {
		// Appends an underscore and today's date as yyyy-MM-dd to the prefix.
		return String.format("%s_%s", prefixKey, dateFormat.format(new Date()));
	}

	// each line: type|packageName[|childPackage...]
	final Map<String, AccelerateApp> loadAccelerateApps() throws IOException {
		// A later line with the same package replaces the earlier entry.
		Map<String, AccelerateApp> map = new HashMap<String, AccelerateApp>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(CommonParams.openAsset(context, "accelerate_list.ini")));
			String line;
			String[] parts;
			while ((line = br.readLine()) != null) {
				// Whitespace-only lines pass here but trim to one empty field and are dropped by
				// the length check.
				if (TextUtils.isEmpty(line)) {
					continue;
				}
				parts = line.trim().split("\\|");
				if (parts == null || parts.length < 2) {
					continue;
				}
				String type = parts[0];
				String packageName = parts[1];
				AccelerateApp accelerateApp = new AccelerateApp();
				accelerateApp.setPackageName(packageName);
				// The first field is parsed as the int type; for example "1|a|b|c" gives type 1,
				// package a and children [b, c].
				accelerateApp.setAppType(Integer.parseInt(type));
				if (parts.length > 2) {
					accelerateApp.setChildren(Arrays.asList(Arrays.copyOfRange(parts, 2, parts.length)));
				}

				map.put(packageName, accelerateApp);
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}

		return map;
	}
}
