/*
 * Kills background processes of apps that are neither system apps nor whitelisted, and reports the
 * memory they held. startScan starts OptiScanThread, which calls scanAndKill; results come back as
 * messages through OptiMessageHandler to the OptiListener. isReady gates scans: the thread clears
 * it and a MSG_RESET posted scanDelay later sets it again, so a start inside that window only gets
 * onScanFinished. freeMemPercent keeps the last free-memory reading for smoothedFreeMemPercent.
 */
package com.qihoo.tvstore.opti;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;

import com.qihoo.tvstore.opti.model.ProcessItem;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.StorageInfo;
import com.qihoo.tvstore.whitelist.WhiteListManager;

import java.util.ArrayList;
import java.util.List;

public class ProcessOptimizer {
	private static final String TAG = ProcessOptimizer.class.getSimpleName();
	private static ProcessOptimizer instance;
	private Context appContext;
	private ActivityManager activityManager;
	private PackageManager packageManager;
	boolean isReady = true;
	OptiListener listener;

	private int scanDelay = 30000;

	private final int MSG_PROGRESS = 1;
	private final int MSG_DONE = 2;
	private final int MSG_RESET = 3;

	private int freeMemPercent = 0;

	private List<ProcessItem> processList = new ArrayList<ProcessItem>();

	/**
	 * Built in a field initializer, so its messages run on the looper of the thread that first
	 * calls getInstance.
	 */
	private Handler handler = new OptiMessageHandler(this);

	private ProcessOptimizer(Context context) {
		init(context);
	}

	public static synchronized ProcessOptimizer getInstance(Context context) {
		if (instance == null) {
			instance = new ProcessOptimizer(context);
		}
		return instance;
	}

	private void init(Context context) {
		appContext = context.getApplicationContext();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = context.getPackageManager();
	}

	/**
	 * Adds up dalvikPrivateDirty of every kept process into arg1. When clear is false, nothing is
	 * killed and MSG_PROGRESS is posted instead of MSG_DONE.
	 */
	void scanAndKill(boolean clear) {
		List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

		ArrayList<String> whitelist = WhiteListManager.getInstance(appContext).getWhiteList();

		int totalReleased = 0;
		processList.clear();
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
			int pids[] = new int[1];
			pids[0] = processInfo.pid;
			Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(pids);
			try {
				// The process name is looked up as a package name; a name that is not an installed
				// package throws NameNotFoundException and is skipped.
				ApplicationInfo info = packageManager.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA);
				// Skip system apps and whitelisted packages
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && (!FileUtils.contains(whitelist, info.packageName))) {
					ProcessItem item = new ProcessItem();
					item.processName = processInfo.processName;
					item.label = info.loadLabel(packageManager).toString();
					item.memorySize = infos[0].dalvikPrivateDirty;
					totalReleased += item.memorySize;
					if (clear) {
						activityManager.killBackgroundProcesses(processInfo.processName);
					}
					// processList holds the items of the latest scan only.
					processList.add(item);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		Message msg;
		if (clear) {
			msg = handler.obtainMessage(MSG_DONE);
		} else {
			msg = handler.obtainMessage(MSG_PROGRESS);
		}
		msg.arg1 = totalReleased;
		handler.sendMessage(msg);
	}

	public boolean isReady() {
		return isReady;
	}

	public void startScan() {
		if (isReady) {
			OptiScanThread scanThread = new OptiScanThread(this);
			scanThread.start();
			// Scanning is enabled again after 30 s whether or not the thread has finished.
			handler.sendEmptyMessageDelayed(MSG_RESET, scanDelay);
		} else {
			if (listener != null) {
				listener.onScanFinished();
			}
		}
	}

	/**
	 * Multiplying by 100 before dividing keeps the fraction: 512 free of 2048 gives 25. The result
	 * also becomes the baseline for smoothing.
	 */
	public int currentFreeMemPercent() {
		freeMemPercent = (int) (StorageInfo.getAvailableMemory() * 100L / StorageInfo.getTotalMemory());
		return freeMemPercent;
	}

	/**
	 * Always stores the new reading. With update true it returns the lower of the new and previous
	 * readings, or the new one if none was stored: previous 40 and current 55 gives 40, previous
	 * 40 and current 35 gives 35.
	 */
	public int smoothedFreeMemPercent(boolean update) {
		int result = 0;
		int current = (int) (StorageInfo.getAvailableMemory() * 100L / StorageInfo.getTotalMemory());
		int previous = freeMemPercent;
		freeMemPercent = current;
		if (update) {
			if (current < previous || previous == 0) {
				result = current;
			} else {
				result = previous;
			}
		} else {
			result = current;
		}
		return result;
	}

	public void setListener(OptiListener listener) {
		this.listener = listener;
	}
}
