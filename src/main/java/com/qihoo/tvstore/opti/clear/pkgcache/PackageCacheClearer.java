/*
 * Measures and frees per-app caches for clear type 0, using hidden PackageManager methods called
 * by reflection. scan records a PackageCacheInfo for every installed app and asks
 * getPackageSizeInfo about each one. The sizes arrive later through StatsObserver callbacks, which
 * fill totalSize, externalCacheApps and extraCacheApps and call notifyComplete after the last app.
 * clear deletes the external caches that were found, then the extra paths through
 * ExternalCacheHelper, and finally asks freeStorageAndNotify for nearly the whole data partition;
 * RemoveDataObserver's callback or any exception ends the phase through notifyFailure.
 */
package com.qihoo.tvstore.opti.clear.pkgcache;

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
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageCacheClearer implements ClearTask {
    final static String TAG = "IClear";
    final static String METHOD_GET_PACKAGE_SIZE_INFO = "getPackageSizeInfo";
    final static String METHOD_FREE_STORAGE_AND_NOTIFY = "freeStorageAndNotify";
    
    private Context context;
	private ClearTask nextTask;
    private PackageManager packageManager;
    /**
     * These fields have package access because StatsObserver and RemoveDataObserver read and
     * update them directly.
     */
    ClearListener listener;
    
    long totalSize = 0;
    /**
     * packageCount is the number of apps queried and scannedCount the number of callbacks
     * received; the scan is complete when they meet.
     */
    int packageCount = 0;
    int scannedCount = 0;
    HashMap<String, PackageCacheInfo> cacheInfos = new HashMap<String,PackageCacheInfo>();
    private boolean cancelled = false;
    /**
     * Once the scan is reported complete, finished blocks a repeated onFinish and any late
     * onItemFound.
     */
    boolean finished = false;
    /**
     * Apps with a nonzero external cache, whose Android/data/<package>/cache folders clear
     * deletes.
     */
    ArrayList<PackageCacheInfo> externalCacheApps = new ArrayList<PackageCacheInfo>();
    /**
     * Apps whose ClearFileCache paths hold data; clear removes those paths through externalHelper.
     */
    ArrayList<PackageCacheInfo> extraCacheApps = new ArrayList<PackageCacheInfo>();
    ExternalCacheHelper externalHelper;
    
    public PackageCacheClearer(Context context) {
        this.context = context;
        this.packageManager = this.context.getPackageManager();
        this.externalHelper = new ExternalCacheHelper(this.context);
    }
    
    @Override
    public void scan() {
        if (listener != null) {
            listener.onBegin(0);
        }
        
        // These are reset before each scan because the callbacks add to them.
        totalSize = 0;
        scannedCount = 0;
        finished = false;
        cancelled = false;
        cacheInfos.clear();
        externalCacheApps.clear();
        extraCacheApps.clear();
        
        List<ApplicationInfo> apps = null;
        
        apps = AppManager.getInstance(context).getApplicationInfos();
        packageCount = apps.size();
        for (ApplicationInfo app : apps) {
            if (cancelled) {
                return ;
            }
            PackageCacheInfo info = PackageCacheInfo.create(app, packageManager);
            // The map is keyed by package name so that StatsObserver can match each PackageStats
            // back to its entry.
            cacheInfos.put(app.packageName, info);
        }
        if (cacheInfos.size() > 0) {
            Set<Map.Entry<String, PackageCacheInfo>> entries = cacheInfos.entrySet();
            for (Map.Entry<String, PackageCacheInfo> cacheInfo : entries) {
                if (cancelled) {
                    return ;
                }
                // If reflection fails for any app, the scan is reported complete at once with what
                // was counted so far, and no more queries are sent.
                if (!queryPackageSize(cacheInfo.getKey())) {
                    notifyComplete();
                    break;
                }
            }
        } else {
            // With no apps, no callback would ever end the scan, so it completes here.
            notifyComplete();
        }
    }
    
    @Override
    public void clear() {
        try {
            if (listener != null) {
                listener.onPrepare(0);
            }
            
            if (externalCacheApps.size() > 0) {
                for (PackageCacheInfo cacheInfo : externalCacheApps) {
                    clearExternalCache(cacheInfo);
                }
            }
            if (extraCacheApps.size() > 0) {
                for (PackageCacheInfo cacheInfo : extraCacheApps) {
                    externalHelper.clearCache(cacheInfo.packageName);
                }
            }
            
            PackageManager pm = context.getPackageManager();
            // The method is looked up by reflection because freeStorageAndNotify is not in the
            // public PackageManager API; if it is absent, control goes to the catch below.
            Method method = pm.getClass().getMethod(METHOD_FREE_STORAGE_AND_NOTIFY, new Class[] { Long.TYPE, IPackageDataObserver.class });
            // Requesting almost the whole data partition makes the system drop every app cache
            Long d = getDataPartitionSize() - 1;
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = d;
            // The RemoveDataObserver callback, not this return, ends the phase and starts the next
            // task's clear.
            method.invoke(pm, d, new RemoveDataObserver(this));
        } catch (Exception ex) {
            // Any reflection or invocation failure still ends the phase, so the chain carries on.
            Log.w(TAG, "Exception", ex);
            notifyFailure();
        }
    }
    
	@Override
	public void setIncludedPaths(List<String> includedPaths) {
		
	}
	
	@Override
	public void setIgnoredPaths(List<String> ignoredPaths) {

	}
    
    @Override
    public void cancel() {
        // Clearing the listener silences StatsObserver callbacks that are still on their way.
        listener = null;
        cancelled = true;
		finished = false;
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
	public void setNext(ClearTask nextTask) {
        this.nextTask = nextTask;
    }
	
	private boolean queryPackageSize(String packageName) {
        boolean ok = true;
        try {
            // getPackageSizeInfo is hidden too; each call gets its own StatsObserver, which
            // reports back to this clearer.
            Method method = packageManager.getClass().getMethod(METHOD_GET_PACKAGE_SIZE_INFO,
                    new Class[] { String.class, IPackageStatsObserver.class });
            method.invoke(packageManager, packageName, new StatsObserver(this));
        } catch (Exception ex) {
            Log.w(TAG, "Exception", ex);
            ok = false;
        }
        return ok;
    }

	private long getDataPartitionSize() {
		long totalDataSize = 0;
		String path = Environment.getDataDirectory().getPath();
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// This is the total capacity, not the free space; for example, 4096-byte blocks times
		// 2,000,000 blocks gives 8,192,000,000 bytes.
		totalDataSize = blockSize * totalBlocks;
		return totalDataSize;
	}
	
	private void clearExternalCache(PackageCacheInfo cacheInfo) {
		if (cacheInfo == null || TextUtils.isEmpty(cacheInfo.packageName)) {
			return;
		}
		String pkgName = cacheInfo.packageName;
		ArrayList<String> dirs = CommonParams.getStorageDirs(context);
		// The relative cache folder is resolved against each storage root; package pkg.a gives
		// Android/data/pkg.a/cache.
		String templet = "Android/data/" + pkgName + "/cache";
		for (String dir : dirs) {
			File file = new File(dir, templet);
			if (file.exists()) {
				FileUtils.deleteFileByPath(file.getPath());
			}
		}
	}
	
	/**
	 * Ends the clear phase whether it succeeded or not: it reports onEnd and then starts the next
	 * task's clear.
	 */
	final void notifyFailure() {
        if (listener != null) {
            listener.onEnd(0, nextTask != null);
        }
		if (nextTask != null) {
			nextTask.clear();
		}
    }
    
    /**
     * Ends the scan phase, reports the total only if finished is not yet set, then starts the next
     * task's scan.
     */
    final void notifyComplete() {
        if (listener != null && !finished) {
            listener.onFinish(0, totalSize, nextTask != null);
        }
		if (nextTask != null) {
			nextTask.scan();
		}
		finished = true;
    }
	
}
