/*
 * Android service that holds the single static DownloadManager and registers PackageReceiver and
 * ConnectivityReceiver for package add/remove and connectivity broadcasts. getDownloadManager asks
 * for the service to start if it has not yet reached onStart, and creates the manager lazily on
 * the application context. On destroy the service unregisters the receivers, pauses and saves all
 * downloads, and drops the manager so the next call rebuilds it from the database.
 */
package com.qihoo.tvstore.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import org.seldefen.lib.db.exception.DbException;

public class DownloadService extends Service {

	private static final String TAG = DownloadService.class.getSimpleName();
	private static boolean serviceStarted = false;// 服务是否已启动
	/**
	 * Shared by all callers; onDestroy clears it only when pausing and saving succeed.
	 */
	static DownloadManager downloadManager;// 下载管理
	static boolean running = false;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	private BroadcastReceiver packageReceiver = new PackageReceiver(this);
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	// 返回下载服务的管理Manager
	public static synchronized DownloadManager getDownloadManager(
			Context context) {
		// serviceStarted is set only in onStart, so every call made before then sends another
		// startService request. The manager is built without waiting for the service.
		if (!isServiceStarted(context)) {
			Intent intent = new Intent("download.service.action").setClass(context, DownloadService.class);
			context.startService(intent);
		}

		if (downloadManager == null) {
			// The manager keeps this context for broadcasts, toasts and activity starts, so the
			// application context is passed rather than the caller's.
			downloadManager = new DownloadManager(context.getApplicationContext());
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Receivers live from onCreate to onDestroy; any registration exception is swallowed.
		registerReceivers();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		serviceStarted = true;
	}

	@Override
	public void onDestroy() {
		unregisterReceivers();
		// 把所有的下载项写入数据库
		if (downloadManager != null) {
			try {
				// pauseAll runs before saveAll, which then copies each handler's state into its
				// record. If either throws, the error is logged and the manager is kept.
				downloadManager.pauseAll();
				downloadManager.saveAll();
				downloadManager = null;
			} catch (DbException e) {
				Log.e(TAG, "save downloads failed", e);
			}
		}
		serviceStarted = false;
		running = false;
		super.onDestroy();
	}

	public static boolean isServiceStarted(Context context) {
		if (serviceStarted)
			return true;

		return serviceStarted;
	}

	public void registerReceivers() {
		try {
			// 注册广播接收器
			IntentFilter packageFilter = new IntentFilter(
					Intent.ACTION_PACKAGE_ADDED);
			packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package broadcasts carry a package: URI, so the filter needs this data scheme to
			// match them.
			packageFilter.addDataScheme("package");
			registerReceiver(packageReceiver, packageFilter);

			IntentFilter networkFilter = new IntentFilter();
			networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectivityReceiver, networkFilter);
		} catch (Exception e) {
		}
	}

	public void unregisterReceivers() {
		try {
			unregisterReceiver(packageReceiver);
			unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}
	}
}
