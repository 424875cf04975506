/*
 * Finds installed apps' freeable cache and then clears it, as one step in a chain of ClearTask
 * objects. scan() builds a PackageCacheInfo per package and asks the platform for sizes through
 * reflection on getPackageSizeInfo. Each answer arrives asynchronously in a StatsObserver, which
 * updates the shared counters and lists while holding a lock on this object. The scan ends when
 * every answer is in or when TimeoutThread fires, and notifyFinished then hands control to the
 * next task's scan. clear() works from the lists that scan() filled: it deletes external cache
 * folders and recorded cache files, then asks the platform to free storage.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.opti.clear.pkgcache.PackageCacheInfo;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class PackageCacheClear implements ClearTask {
	private Context context;
	private PackageManager packageManager;
	/**
	 * This field and the counters, map and lists below are package-private because StatsObserver
	 * and TimeoutThread read and update them directly.
	 */
	long totalSize = 0;
	int totalCount = 0;
	int scannedCount = 0;
	ClearListener listener;
	/**
	 * Keyed by package name; StatsObserver looks results up here by PackageStats.packageName.
	 */
	HashMap<String, PackageCacheInfo> packageInfos = new HashMap<String, PackageCacheInfo>();
	/**
	 * Never reset in this class, so after cancel() any later scan stops at its loop checks.
	 */
	private boolean cancelled = false;
	/**
	 * Guards notifyFinished so the finish callback and the chained scan run at most once per scan,
	 * whichever comes first: the last stats answer or the timeout.
	 */
	boolean finished = false;
	private ClearTask nextClear;

	/**
	 * Packages whose external cache is above zero; clear() deletes their Android/data cache
	 * folders.
	 */
	ArrayList<PackageCacheInfo> externalCacheList = new ArrayList<PackageCacheInfo>();
	/**
	 * Packages with recorded extra cache files (CacheFileManager size above zero); clear() deletes
	 * those files.
	 */
	ArrayList<PackageCacheInfo> fileCacheList = new ArrayList<PackageCacheInfo>();
	CacheFileManager cacheFileManager;
    private TimeoutThread timeoutThread = null;

	public PackageCacheClear(Context context) {
		this.context = context;
		packageManager = this.context.getPackageManager();
		cacheFileManager = new CacheFileManager(this.context);
	}

	@Override
	public void scan() {
		if (listener != null) {
			listener.onBegin(0);
		}
		totalSize = 0;
		scannedCount = 0;
		finished = false;
		packageInfos.clear();
		externalCacheList.clear();
		fileCacheList.clear();

		List<ApplicationInfo> applicationInfos = AppManager.getInstance(
				context).getApplicationInfos();
		// StatsObserver compares scannedCount with this value to know when every answer has
		// arrived.
		totalCount = applicationInfos.size();

		for (ApplicationInfo ai : applicationInfos) {
			if (cancelled)
				return;
			PackageCacheInfo info = PackageCacheInfo.create(ai, packageManager);
			packageInfos.put(ai.packageName, info);
		}

		if (packageInfos.size() > 0) {
		    // The timer starts before any query, so a callback that never comes cannot leave the
		    // scan open. Its length grows with packageInfos.size().
		    startTimeout();
			Set<Entry<String, PackageCacheInfo>> entrySet = packageInfos.entrySet();
			for (Entry<String, PackageCacheInfo> entry : entrySet) {
			    if (cancelled) {
			        return;
			    }
                // Each query only starts an asynchronous request. If reflection fails for any
                // package, the scan ends at once with the size found so far, and the remaining
                // packages are not queried.
                if (!queryPackageSize(entry.getKey())) {
                    notifyFinished();
                    return;
                }
			}
		} else {
			// With no apps, the scan reports finish straight away with totalSize 0, and no timer
			// runs.
			notifyFinished();
		}
	}

	@Override
	public void clear() {
        try {
            if (listener != null) {
                listener.onPrepare(0);
            }

            // External caches are cleared first, then recorded files, and last the system-wide
            // request. Any exception skips the remaining steps and goes to notifyError.
            if (externalCacheList.size() > 0) {
                for (PackageCacheInfo info : externalCacheList)
                    clearExternalCache(info);
            }

            if (fileCacheList.size() > 0) {
                for (PackageCacheInfo info : fileCacheList) {
                    cacheFileManager.deleteCacheFiles(info.packageName);
                }
            }

            PackageManager pm = context.getPackageManager();
            Method method = pm.getClass().getMethod("freeStorageAndNotify",
                    long.class, IPackageDataObserver.class);
            // Asks the platform to free storage up to the data partition's size minus one byte;
            // the result goes to a FreeStorageObserver that holds this task.
            method.invoke(pm, getDataDirCapacity() - 1, new FreeStorageObserver(this));
        } catch (Exception e) {
            Log.w("IClear", "Exception", e);
            notifyError();
        }
	}
	
	@Override
	public void cancel() {
		// Dropping the listener silences callbacks still on their way; interrupting the timer
		// keeps it from calling notifyFinished.
		listener = null;
		cancelled = true;
	    finished = false;
	    if(timeoutThread != null){
	        timeoutThread.interrupt();
	        timeoutThread = null;
	    }
	}
	
	@Override
	public void setIncludedPaths(List<String> whiteList) {
		
	}

	@Override
	public void setIgnoredPaths(List<String> blackList) {

	}

	@Override
	public long getTotalSize() {
		return totalSize;
	}

	@Override
	public void setListener(ClearListener listener) {
		this.listener = listener;
	}

	@Override
	public void setNext(ClearTask next) {
		this.nextClear = next;
	}

	/**
	 * Returns true once the request is sent, not when the sizes arrive; it returns false only when
	 * the reflective call throws.
	 */
	private boolean queryPackageSize(String pkgName) {
		try {
			PackageManager pm = packageManager;
			Method method = pm.getClass().getMethod("getPackageSizeInfo",
					String.class, IPackageStatsObserver.class);
			method.invoke(pm, pkgName, new StatsObserver(this));
		} catch (Exception e) {
		    Log.w("IClear", "Exception", e);
			return false;
		}
		return true;
	}

	/**
	 * Returns the total number of bytes in the data partition
	 */
	private long getDataDirCapacity() {
		File path = Environment.getDataDirectory();
		if (path == null) {
			return 0;
		}
		// For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getBlockCount();
		return availableBlocks * blockSize;
	}

	private void clearExternalCache(PackageCacheInfo info) {
		if ((info == null) || TextUtils.isEmpty(info.packageName))
			return;

		String pkgName = info.packageName;
		ArrayList<String> paths = CommonParams.getStorageDirs(context);
		for (String storagePath : paths) {
			// For example, root /mnt/sdcard and package a.b give
			// /mnt/sdcard/Android/data/a.b/cache, which is deleted on each root where it exists.
			File cacheDir = new File(storagePath, "Android/data/" + pkgName + "/cache");
			if (cacheDir.exists()) {
				FileUtils.deleteFileByPath(cacheDir.getPath());
			}
		}
	}
	
	/**
	 * 清理过程中出现错误
	 */
	final void notifyError(){
		// The boolean tells the listener whether another task follows.
		if (this.listener != null) {
			listener.onEnd(0, nextClear != null);
		}
		//余下清理项继续清理
		if(this.nextClear != null)this.nextClear.clear();
	}
	
	/**
	 * 缓存扫描完成
	 */
	final void notifyFinished(){
		// Both the last StatsObserver answer and TimeoutThread can call this method; the flag lets
		// only the first call count.
		if(finished)
			return;
		// finished is set before chaining, so this scan is marked done before the next task's
		// scan starts.
		finished = true;
		if(listener != null)
			listener.onFinish(0, totalSize, nextClear != null);
		
		//刚扫描数据数据，供数据清理进行扫描
		if(this.nextClear != null)this.nextClear.scan();
	}
	
	private void startTimeout(){
	    // Interrupting the old timer sets its cancelled flag, so only the newest timer can end the
	    // scan.
	    if(timeoutThread != null){
	        timeoutThread.interrupt();
	        timeoutThread = null;
	    }
	    timeoutThread = new TimeoutThread(this);
	    timeoutThread.start();
	}
}
