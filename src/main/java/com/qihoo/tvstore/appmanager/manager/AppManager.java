/*
 * Builds and caches lists of installed packages for an app manager screen, reading them from the
 * platform PackageManager and filtering by system flags, launcher intents and exclusion patterns
 * kept in asset files. getInstance must be called first, because every list method and
 * registerReceiver read the static appContext it sets. Installed and visible lists are rebuilt
 * only while their dirty flag is set or the list is still null. PackageChangeReceiver sets those
 * flags when packages are added or removed, rebuilds both lists at once and then notifies the
 * AppChangeListener. Refreshes clear and refill the same list object, so a list a caller already
 * holds changes with them.
 */
package com.qihoo.tvstore.appmanager.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AppManager {
	
	private static final String TAG = AppManager.class.getSimpleName();
	
	/**
	 * Set only by the first getInstance call; contexts passed in later calls are ignored.
	 */
	private static Context appContext = null; // application Context

	/**
	 * Each getter returns this list object itself, not a copy.
	 */
	private ArrayList<AppInfo> installedApps = null; // store all of apps installed, only be changed in the get
														// methods and can not be added or removed from the
														// external. when to refresh need decided by PackageChangeReceiver

	private ArrayList<AppInfo> launcherApps = null; // store all of launch able apps, this can be changed and
													// reused

	//需要显示的app集合
	private ArrayList<AppInfo> visibleApps = null;
																

	/**
	 * The dirty flags are package-private so PackageChangeReceiver can set them directly.
	 */
	boolean installedDirty = true; // is installedApps dirty?

	boolean visibleDirty = true;
	
	boolean launcherDirty = true;

	private boolean receiverRegistered = false;

	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this); // 广播receiver对象

	AppChangeListener listener = null;

	private static AppManager instance = null;

	/**
	 * Synchronized on the class, so two threads racing on the first call still end up with the
	 * same single instance.
	 */
	public static synchronized AppManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppManager();
		}
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * 获取本地已安装的所有程序
	 */
	public synchronized List<AppInfo> getInstalledApps() {
		// Rebuilds only when the receiver has marked the list stale or it was never built;
		// otherwise the cached list comes back unchanged.
		if (installedDirty || installedApps == null) {
			// 获取本地安装的程序
			PackageManager manager = appContext.getPackageManager();// 获得PackageManager对象
			// 获取需要排除的APP列表
			final ArrayList<String> excludes = FileUtils.readAssetLines(appContext,
					"amfc.ini");
			List<PackageInfo> packages = manager.getInstalledPackages(PackageManager.GET_SIGNATURES);

			// 为NULL或者为空集合
			if (packages == null || packages.size() == 0) {
				// With no packages reported, the cached field is replaced by a new empty list
				// rather than cleared in place.
				installedApps = new ArrayList<AppInfo>();
				installedDirty = false;
				return installedApps;
			}

			if (installedApps != null) {
				installedApps.clear();
			} else {
				installedApps = new ArrayList<AppInfo>();
			}

			// 查询所有以HOME为category的activity
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Intent resolution requires a filter to declare every category on the intent, so this
			// matches only activities that are both home and launcher entries.
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// 获取launcher的应用列表
			List<ResolveInfo> max = null;
			try {
				max = manager.queryIntentActivities(intent, 0);
			} catch (Exception ex) {
				// On failure the set of home-launcher packages stays empty, so no package is kept
				// or skipped for being a launcher.
				max = new ArrayList<ResolveInfo>(1);
			}

			HashSet<String> pkgSet = new HashSet<String>();
			// 获取ResolveInfo集合中包名集合。
			for (ResolveInfo info : max) {
				pkgSet.add(info.activityInfo.packageName);
			}

			final int N = packages.size();
			for (int i = 0; i < N; i++) {
				PackageInfo pinfo = packages.get(i);
				String pkgName = pinfo.packageName;

				// Filters run in order. A system package with a home-launcher activity is skipped.
				// A non-system one is kept past the flag test. Any other system package is skipped
				// unless it has been updated. Then packages matching amfc.ini, this app and the
				// input package are dropped. For example, an updated system app that is not a
				// launcher passes the flag test and stays unless a later filter drops it.
				if (pkgName == null) {
					continue;
				}

				// 属于launcher的系统应用，跳过。
				if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
						&& pkgSet.contains(pkgName))
					continue;

				// launcher应用不做系统APP过滤
				if (pkgSet.contains(pkgName))
					;
				else
					// 如果不是launcher应用，则过滤掉未更新的系统APP
					if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
							&& (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
						continue;

				// 排除配置文件中列出的应用
				if (FileUtils.matchesAnyPattern(excludes, pkgName))
					continue;

				if (appContext.getPackageName().equals(pkgName)) {
					continue;
				}

				if ("com.qihoo.input".equals(pkgName)) {
					continue;
				}

				AppInfo appInfo = new AppInfo();
				appInfo.setAppName(pinfo.applicationInfo.loadLabel(manager).toString());
				appInfo.setAppIcon(pinfo.applicationInfo.loadIcon(manager));
				appInfo.setPackageName(pkgName);
				appInfo.setVersionName(pinfo.versionName);
				appInfo.setVersionCode(pinfo.versionCode);
				// Size is measured from the file at publicSourceDir.
				appInfo.setSize(FileUtils.getSize(new File(pinfo.applicationInfo.publicSourceDir)));
				appInfo.setFirstInstallTime(pinfo.firstInstallTime);
				installedApps.add(appInfo);
			}

			// 按安装时间倒序排序
			Collections.sort(installedApps, new InstallTimeComparator());

			// The flag is cleared only after the list is fully rebuilt and sorted.
			installedDirty = false;
		}

		return installedApps;
	}

	/**
	 * 获取所有可启动的应用列表
	 */
	public synchronized List<AppInfo> getLauncherApps() {
		// launcherDirty is never read here, so this list is rebuilt from the PackageManager on
		// every call.
		if(launcherApps!=null){
			launcherApps.clear();
		}
		PackageManager manager = appContext.getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only the LAUNCHER category is requested, so any activity shown in the app drawer
		// qualifies. Packages are kept in a list, so each contains check below scans it linearly.
		List<ResolveInfo> max = manager.queryIntentActivities(intent, 0);
		List<String> rPackageList = new ArrayList<String>();
		for (int m = 0; m < max.size(); m++) {
			rPackageList.add(max.get(m).activityInfo.packageName);
		}

		List<PackageInfo> packages = manager.getInstalledPackages(0);

		// 为NULL或者为空集合
		if (packages == null || packages.size() == 0) {
			launcherApps = new ArrayList<AppInfo>();
			launcherDirty = false;
			return launcherApps;
		}

		if (launcherApps != null) {
			launcherApps.clear();
		} else {
			launcherApps = new ArrayList<AppInfo>();
		}

		final int N = packages.size();
		for (int i = 0; i < N; i++) {
			PackageInfo pinfo = packages.get(i);
			String packageName = pinfo.packageName;
			if (packageName == null) {
				continue;
			}

			// 如果不存在则跳过。
			if (manager.getLaunchIntentForPackage(packageName) == null)
				continue;

			// 不是launchable activity跳过。
			if (!rPackageList.contains(packageName)) {
				continue;
			}

			AppInfo appInfo = new AppInfo();
			appInfo.setAppName(pinfo.applicationInfo.loadLabel(manager).toString());
			appInfo.setAppIcon(pinfo.applicationInfo.loadIcon(manager));
			appInfo.setPackageName(packageName);
			appInfo.setVersionName(pinfo.versionName);
			appInfo.setVersionCode(pinfo.versionCode);
			
			//非系统应用或已更新的系统应用标记为用户应用
			if (((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
					&& (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
				
			} else {
				// A package counts as a user app unless it is a system app that has never been
				// updated.
				appInfo.setUserApp(true);
			}
			appInfo.setFirstInstallTime(pinfo.firstInstallTime);
			launcherApps.add(appInfo);
		}

		return launcherApps;
	}

	
	/**
	 * 获取所有需要显示的可见app列表
	 */
	public synchronized List<AppInfo> getVisibleApps() {
		// Unlike getInstalledApps, this uses the amoc.ini exclusions, keeps system apps, sets the
		// userApp flag and does not drop the input package.
		if (visibleDirty || visibleApps == null) {
				final ArrayList<String> excludes = FileUtils.readAssetLines(appContext,
						"amoc.ini");

				PackageManager packageManager = appContext.getPackageManager();

				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				List<ResolveInfo> max = packageManager.queryIntentActivities(intent, 0);
				List<String> rPackageList = new ArrayList<String>();
				for (int m = 0; m < max.size(); m++) {
					rPackageList.add(max.get(m).activityInfo.packageName);
				}

				List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
				// 为NULL或者为空集合
				if (packageInfos == null || packageInfos.size() == 0) {
					visibleApps = new ArrayList<AppInfo>();
					visibleDirty = false;
					return visibleApps;
				}
				if (visibleApps != null) {
					visibleApps.clear();
				} else {
					visibleApps = new ArrayList<AppInfo>();
				}

				final int N = packageInfos.size();
				for (int i = 0; i < N; i++) {
					PackageInfo pinfo = packageInfos.get(i);
					String packageName = pinfo.packageName;
					if (packageName == null) {
						continue;
					}
					
					// 如果不存在则跳过。
					if (packageManager.getLaunchIntentForPackage(packageName) == null)
						continue;

					// 排除配置文件中列出的应用
					if (FileUtils.matchesAnyPattern(excludes, packageName))
						continue;

					if (appContext.getPackageName().equals(packageName)) {
						continue;
					}

					// 不是launchable activity跳过。
					if (!rPackageList.contains(packageName)) {
						continue;
					}

					AppInfo appInfo = new AppInfo();
					appInfo.setAppName(pinfo.applicationInfo.loadLabel(packageManager).toString());
					appInfo.setAppIcon(pinfo.applicationInfo.loadIcon(packageManager));
					appInfo.setPackageName(packageName);
					appInfo.setVersionName(pinfo.versionName);
					appInfo.setVersionCode(pinfo.versionCode);
					
					//非系统应用或已更新的系统应用标记为用户应用
					if (((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
							&& (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
						
					} else {
						appInfo.setUserApp(true);
					}
					appInfo.setSize(FileUtils.getSize(new File(pinfo.applicationInfo.publicSourceDir)));
					appInfo.setFirstInstallTime(pinfo.firstInstallTime);
					visibleApps.add(appInfo);
				}
				// Ordering comes from AppInstallTimeComparator, which is given this manager.
				Collections.sort(visibleApps, new AppInstallTimeComparator(this));
				visibleDirty = false;
		}

		return visibleApps;
	}

	/**
	 * 卸载本地安装的程序
	 */
	public static synchronized void uninstallApp(Context context, String packageName) {
		// A null package name does nothing. Otherwise ACTION_DELETE with a package: URI asks the
		// system to show its uninstall prompt, so the removal itself happens outside this class.
		if (packageName != null) {
			Uri uri = Uri.parse("package:" + packageName);
			Intent intent = new Intent(Intent.ACTION_DELETE, uri);
			context.startActivity(intent);
		}
	}

	public void registerReceiver() {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);

			// Package broadcasts carry a package: data URI, and a filter without this scheme would
			// not match them.
			filter.addDataScheme("package");

			appContext.registerReceiver(packageReceiver, filter);
			// The flag stops a second call from registering the same receiver twice.
			receiverRegistered = true;
		}
	}

	/**
	 * Returns null if the PackageManager call throws, and throws if getInstance has never supplied
	 * a context.
	 */
	public List<ApplicationInfo> getApplicationInfos() {
		if (appContext != null) {
			PackageManager packageManager = appContext.getPackageManager();
			List<ApplicationInfo> allApp = null;
			try {
				allApp = packageManager.getInstalledApplications(0);
			} catch (Exception ex) {
				allApp = null;
			}
			return allApp;
		} else {
			throw new RuntimeException("Context object is Null");
		}
	}

	/**
	 * The receiver calls this listener only after both cached lists have been rebuilt.
	 */
	public void setListener(AppChangeListener listener) {
		this.listener = listener;
	}
}
