/*
 * Runs the cleanup scanners and reports on them through OptimizeCallback. startScan runs an
 * InitTask on a new thread. initScanners builds four ClearTasks from the factory, wires them to
 * one OptimizeScannerListener, gives apkScanner the whitelist and list-config paths, links them
 * apk, cache, temp, log, and sets initialized. finishScan starts the head of that chain. scanState
 * is 0 when idle; CleanTask sets it to 1, and the listener resets it when a scan finishes
 * uncanceled.
 */
package com.qihoo.tvstore.opti;

import android.content.Context;
import android.os.Handler;

import com.qihoo.tvstore.config.ListConfigCache;
import com.qihoo.tvstore.config.WhitelistCache;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.opti.clean.ClearTaskFactory;

import java.util.ArrayList;

public class OptimizeManager {
	int scanState = 0;
	Context context;
	OptimizeCallback callback;
	private boolean initialized = false;
	/**
	 * Created with the manager, so messages are delivered on the constructing thread's Looper.
	 */
	private Handler handler = new OptimizeHandler(this);
	ClearTask cacheScanner;
	ClearTask logScanner;
	ClearTask tempScanner;
	ClearTask apkScanner;
	
	public OptimizeManager(Context context) {
		this.context = context;
		reset();
	}
	
	public void setCallback(OptimizeCallback callback) {
		this.callback = callback;
	}
	
	public void stopAll(boolean needStop) {
		if (needStop) {
			cancelScanner(cacheScanner);
			cancelScanner(logScanner);
			cancelScanner(tempScanner);
			cancelScanner(apkScanner);
		}
	}
	
	public void startScan() {
		if (scanState == 0) {
			new Thread(new InitTask(this)).start();
		}
	}
	
	public void startClean() {
		// Cleaning needs both an idle state and scanners already built by initScanners.
		if (scanState == 0 && initialized) {
			new Thread(new CleanTask(this)).start();
		}
	}
	
	public void reset() {
		scanState = 0;
		initialized = false;
	}
	
	/**
	 * Set by the listener's onPrepare; onEnd measures its pause from it.
	 */
	long lastMessageTime = 0L;
	private ClearListener scannerListener = new OptimizeScannerListener(this);
	
	public boolean isScanExpired() {
		long lastCleanTime = CleanPrefs.getLastCleanTime(context);
        long interval = System.currentTimeMillis() - lastCleanTime;
        // True after 30 s without a clean, or when the clock moved back; for example, a clean 10
        // 000 ms ago gives false.
        return interval > 30000 || interval < 0;
	}
	
	public long getTotalSize() {
		// Returns only tempScanner's total, or 0 before initScanners has run.
		return tempScanner==null?0:tempScanner.getTotalSize();
	}
	
	final void initScanners() {
		cacheScanner = ClearTaskFactory.create(context, 1);
		cacheScanner.setListener(scannerListener);
		logScanner = ClearTaskFactory.create(context, 2);
		logScanner.setListener(scannerListener );
		tempScanner = ClearTaskFactory.create(context, 0);
		tempScanner.setListener(scannerListener);
        apkScanner = ClearTaskFactory.create(context, 3);
        apkScanner.setListener(scannerListener);
        ArrayList<String> ignoredPaths = WhitelistCache.getInstance(context)
        		.getLines();
        apkScanner.setIgnoredPaths(ignoredPaths);
		ArrayList<String> includedPaths = ListConfigCache.getInstance(context)
        		.getLines();
        apkScanner.setIncludedPaths(includedPaths);
        linkScanners();
        initialized = true;
	}
	
	private void linkScanners() {
		apkScanner.setNext(cacheScanner);
		cacheScanner.setNext(tempScanner);
		tempScanner.setNext(logScanner);
		logScanner.setNext(null);
	}
	
	final void finishScan() {
		if (!initialized) {
			initialized = false;
			return;
		}
		apkScanner.scan();
	}
	
	private void cancelScanner(ClearTask process) {
		if (process != null) {
			process.cancel();
		}
	}
	
	final void sendMessage(int messageType, Object data) {
		handler.obtainMessage(messageType, data).sendToTarget();
	}
}
