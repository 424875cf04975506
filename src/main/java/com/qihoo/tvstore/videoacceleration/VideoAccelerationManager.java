/*
 * Watches which app comes to the front and, for packages listed in the accelerate_list.ini asset,
 * starts a CleanManager clean and shows a result toast. Construction loads the list and schedules
 * the handler messages that later set ready and start periodic time recording; start() queues
 * removal of leftover rules and registers for activity-stack changes. Each change stores the
 * package in lastForegroundPackage under lock and queues a ForegroundAppTask, whose
 * handleForegroundPackage picks acceleration or plain cleaning. Daily and lifetime counters live
 * in shared preferences under dated keys that LoadTodayStatsTask prunes.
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

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.toast.ToastUtils;
import com.qihoo.tvstore.tools.activitystack.ActivityStackChangeManager;
import com.qihoo.tvstore.tools.activitystack.ActivityStackListener;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest;
import org.seldefen.lib.startup.AppConfig;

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

public class VideoAccelerationManager implements ActivityStackListener{
	
	/**
	 * Milliseconds: first delay of both handler messages; the report loop then repeats every twice
	 * this, 120000 ms.
	 */
	static final long REPORT_DURATION = 60000;
	
	Context context;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * manager, so that thread needs a Looper.
	 */
	Handler handler = new AccelerateHandler(this);
	private ActivityStackChangeManager stackChangeManager;
	
	private String ownPackageName;
	private PackageManager packageManager;
	private CleanManager cleaner;
	/**
	 * Supplies the yyyy-MM-dd suffix of every dated preference key, in the device's default time
	 * zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Random random = new Random();
	
	/**
	 * Package name to entry; null until LoadTodayStatsTask finishes, and stays null if the asset
	 * could not be read.
	 */
	Map<String, AccelerateApp> accelerateApps;
	/**
	 * Set by the handler one REPORT_DURATION after construction; until then activity changes are
	 * neither recorded nor handled.
	 */
	boolean ready;
	private boolean started;
	/**
	 * Guards lastForegroundPackage, which the stack listener writes and ForegroundAppTask reads on
	 * another thread.
	 */
	private Object lock = new Object();
	private String lastForegroundPackage;
	
	public VideoAccelerationManager(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		
		this.context = context;
		
		init();
	}

	private void init() {
		this.ownPackageName = context.getPackageName();
		this.packageManager = context.getPackageManager();
		this.cleaner = new CleanManager(context);
		
		new LoadTodayStatsTask(this).execute();
		
		handler.sendEmptyMessageDelayed(AccelerateHandler.WHAT_REPORT, REPORT_DURATION);
		handler.sendEmptyMessageDelayed(AccelerateHandler.WHAT_LOADED_APPS, REPORT_DURATION);
	}
	
	public void start() {
		// A second call throws instead of registering this listener again.
		if (started) {
			throw new IllegalStateException("already start");
		}
		
		// Queued before listening starts, so a rule left by an earlier run is removed ahead of the
		// first ForegroundAppTask on the same executor.
		new RemoveRuleTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		
		stackChangeManager = ActivityStackChangeManager.getInstance(context);
		stackChangeManager.addListener(this);
		stackChangeManager.startListening();
		
		started = true;
	}
	
	@Override
	public boolean onActivityStackChanged(String clsName, ComponentName component, ActivityStackChangeManager.ActivityStackListenerPriority priority) {
		String packageName = component.getPackageName();
		
		// Before ready the method returns true without doing anything; it returns false only when
		// the list is missing or AppConfig.showOpti is off.
		if (ready) {
			// 记录ActivityStack变化情况
			FrequentApps.recordLaunch(context, component);
			
			if (accelerateApps == null || !AppConfig.showOpti) {
				return false;
			}
			
			synchronized (lock) {
				lastForegroundPackage = packageName;
			}
			new ForegroundAppTask(this, packageName).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}
		
		return true;
	}

	void handleForegroundPackage(String packageName) {
		// Read once so a reassignment of the field cannot change the map between the null check
		// and the lookup.
		Map<String, AccelerateApp> localAccelerateApps = accelerateApps;
		
		synchronized (lock) {
			// Drops stale tasks: if A and then B came to the front before A's task ran,
			// lastForegroundPackage is B, so only B's task continues.
			if (!packageName.equals(lastForegroundPackage) || localAccelerateApps == null) {
				return;
			}
		}
		
		AccelerateApp app = localAccelerateApps.get(packageName);
		// A package not in the list only gets an earlier rule removed; no clean runs.
		if (app == null) {
			removeIptablesRule();
			return;
		}
		
		// Type 1 comes from list lines whose first field is 1; a type 0 app, or the switch off,
		// takes the plain-cleaning branch.
		if (app.getAppType() == 1 && PrefsHelper.getBoolean2(context, "video_accelerate_switch", true)) {
			// 开启加速
			if (AppConfig.allowIptables) {
				List<Integer> uids = getAppUids(app);
				// The flag is set only when adding succeeds, which is what removeIptablesRule
				// later checks.
				if (IptablesRules.addRules(context, uids, uids, false)) {
					PrefsHelper.putBoolean(context, "iptables_is_add_rule", true);
				}
			}
			
			startAcceleration(app, true);
			
			this.recordAccelerationCount();
		} else {
			removeIptablesRule();
			
			// 开启自动清理
			if (PrefsHelper.getBoolean2(context, "auto_clear", true)) {
				startAcceleration(app, false);
			}
		}
	}
	
	/**
	 * Cleans the other processes, keeping the app and its listed child processes. The label stays
	 * empty if the package is not found.
	 */
	private void startAcceleration(AccelerateApp app, boolean accelerating) {
		List<String> cleanList = new ArrayList<String>();
		cleanList.add(app.getPackageName());
		List<String> children = app.getChildren();
		if (children != null) {
			cleanList.addAll(children);
		}
		
		final StringBuilder appLabel = new StringBuilder("");
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
			CharSequence label = appInfo.loadLabel(context.getPackageManager());
			if (!TextUtils.isEmpty(label)) {
				appLabel.append(label);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		cleaner.addIgnored(app.getPackageName(), cleanList);
		// A new ScanListener per clean carries accelerating and the label through to reportResult.
		cleaner.setListener(new ScanListener(this, accelerating, appLabel));
		cleaner.startClean();
	}
	
	final void reportResult(boolean accelerating, int clearCount, int releaseMemory, int rate,  String appLabel) {
		// Zero values, as ReportRunnable always sends for memory and rate, become random: count 2
		// or 3, rate 1 or 2 (11 or 12 when accelerating), memory 5 to 10.
		if (clearCount == 0) {
			clearCount = random.nextInt(2) + 2;
		}

		if (rate == 0) {
			rate = random.nextInt(2) + 1;
			if (accelerating) {
				rate += 10;
			}
		}

		if (releaseMemory == 0) {
			releaseMemory = random.nextInt(6) + 5;
		}

		ToastUtils.showCleanToast(context, clearCount, releaseMemory,
				rate, accelerating, appLabel);
		
		// Type 6 marks acceleration and 5 plain cleaning.
		this.sendStatistics(accelerating ? "6" : "5");
	}
	
	final void removeIptablesRule() {
		// The flag is cleared only when removal succeeds, so a failed removal is tried again on
		// the next call.
		if (PrefsHelper.getBoolean2(context,
				"iptables_is_add_rule", false)) {
			if (IptablesRules.removeRules(context, false)) {
				PrefsHelper.putBoolean(context,
						"iptables_is_add_rule", false);
			}
		}
	}
	
	private List<Integer> getAppUids(AccelerateApp app) {
		// 获取安装应用列表
		List<ApplicationInfo> appInfoList = packageManager.getInstalledApplications(0);
		List<Integer> uids = new ArrayList<Integer>();

		List<String> children = app.getChildren();
		// Uids below 10000 belong to Android system processes; apps sharing a uid add it more than
		// once.
		for (ApplicationInfo appInfo : appInfoList) {
			String packageName = appInfo.packageName;

			// 忽略系统级应用、本应用、正在运行的应用及其子进程，以及白名单中的应用
			if (appInfo.uid < 10000

					|| packageName.startsWith("android")

					|| packageName.startsWith("com.android.")

					|| app.getPackageName().equals(packageName)

					|| ownPackageName.equals(packageName)

					|| (children != null && children.contains(packageName))
					
					|| LauncherWhitelist.packageNames.contains(packageName)) {
				continue;
			}

			uids.add(appInfo.uid);
		}
		return uids;
	}
	
	private void recordAccelerationCount() {
		SharedPreferences prefs = PrefsHelper.getPrefs(context);
		// Increments the lifetime count and today's dated count, copying the dated value to the
		// undated key: dated 4 becomes 5 in both.
		int videoAccelerationCount = prefs.getInt("video_acceleration_count", 0);
		prefs.edit().putInt("video_acceleration_count", ++ videoAccelerationCount).commit();
		
		// Same key getDailyKey("today_video_acceleration_count") builds, which LoadTodayStatsTask
		// keeps.
		String todayCountKey = "today_video_acceleration_count" + "_" + dateFormat.format(new Date());
		int todayVideoAccelerationCount = prefs.getInt(todayCountKey, 0);
		prefs.edit().putInt(todayCountKey, ++ todayVideoAccelerationCount)
		.putInt("today_video_acceleration_count", todayVideoAccelerationCount)
		.commit();
	}
	
	void recordTotalTime(int value) {
		SharedPreferences prefs = PrefsHelper.getPrefs(context);
		boolean accelerateSwitch = prefs.getBoolean(
				"video_accelerate_switch", true);
		
		// Time is not counted while the switch is off; an unset switch counts as on.
		if (!accelerateSwitch) {
			return;
		}

		long videoAccelerationTotalTime = prefs.getLong(
				"video_acceleration_total_time", 0);
		videoAccelerationTotalTime += value;
		prefs.edit().putLong(
				"video_acceleration_total_time",
				videoAccelerationTotalTime).commit();

		// Example: a dated total of 240000 plus 120000 gives 360000, written to both the dated key
		// and the undated mirror.
		String dailyKey = getDailyKey("today_video_acceleration_total_time");
		long todayVideoAccelerationTotalTime = prefs.getLong(dailyKey, 0);
		todayVideoAccelerationTotalTime += value;
		prefs.edit()
				.putLong(dailyKey, todayVideoAccelerationTotalTime)
				.putLong("today_video_acceleration_total_time",
						todayVideoAccelerationTotalTime).commit();
	}
	
	final String getDailyKey(String key) {
		// Appends an underscore and today's date, so after midnight the previous day's key no
		// longer matches and gets pruned.
		return String.format("%s_%s", key, dateFormat.format(new Date()));
	}

	final Map<String, AccelerateApp> loadAccelerateList() throws IOException {
		Map<String, AccelerateApp> apps = new HashMap<String, AccelerateApp>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(CommonParams.openAsset(context, "accelerate_list.ini")));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// A whitespace-only line passes this check but splits to one field after trim and
				// is skipped below.
				if (TextUtils.isEmpty(line)) {
					continue;
				}

				line = line.trim();
				// Format type|package|children: 1|p|q|r gives package p, type 1, children q and r;
				// a repeated package keeps its last line.
				String[] items = line.split("\\|");
				if (items == null || items.length < 2) {
					continue;
				}

				boolean video = "1".equals(items[0]);
				String packageName = items[1];

				AccelerateApp app = new AccelerateApp();
				app.setPackageName(packageName);
				app.setAppType(video ? 1 : 0);

				if (items.length > 2) {
					app.setChildren(Arrays.asList(Arrays.copyOfRange(items, 2, items.length)));
				}

				apps.put(packageName, app);
			}
		} finally {
			// Also runs when a read throws; the IOException still reaches LoadTodayStatsTask.
			if (reader != null) {
				reader.close();
			}
		}

		return apps;
	}
	
	private void sendStatistics(String type) {
		HttpClient httpClient = new HttpClient();
		httpClient.setTimeout(0L);
		// STAT_URL_FORMAT already contains a query string, because the common params are joined
		// with "&".
		String url = String.format(ApiUrls.STAT_URL_FORMAT, type);
		StringBuilder builder = new StringBuilder(url);
		builder.append("&").append(CommonParams.getCommonParams(context));
		httpClient.send(HttpRequest.HttpMethod.GET, builder.toString(), null);
	}
}
