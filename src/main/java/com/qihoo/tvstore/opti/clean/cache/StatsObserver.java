/*
 * Receives one package's size answer from the platform and folds it into the owning
 * PackageCacheClear. The work runs while holding a lock on the owner, so concurrent answers update
 * the counters and lists one at a time. The last expected answer ends the scan.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.qihoo.tvstore.opti.clear.pkgcache.PackageCacheInfo;

class StatsObserver extends IPackageStatsObserver.Stub{
	final PackageCacheClear owner;
	
	StatsObserver(PackageCacheClear clear){
		super();
		owner = clear;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		
		synchronized (owner) {
		owner.scannedCount++;

		PackageCacheInfo cacheInfo = owner.packageInfos.get(stats.packageName);
		long cacheSize = owner.cacheFileManager.getCacheSize(stats.packageName);
		// Internal cache up to 24 KiB counts as nothing: 20,480 bytes becomes 0, while 30,000
		// bytes is kept.
		if (stats.cacheSize <= 24 * 1024)
			stats.cacheSize = 0;
		
		if ((stats.cacheSize > 0 || stats.externalCacheSize > 0 || cacheSize > 0) && cacheInfo != null) {
			// For example, 1 MiB internal, 2 MiB external and 512 KiB of recorded files give 3.5
			// MiB for this app, which is added to the running total.
			cacheInfo.cacheSize = stats.cacheSize + stats.externalCacheSize + cacheSize;
			owner.totalSize += cacheInfo.cacheSize;
			if (stats.externalCacheSize > 0)
				owner.externalCacheList.add(cacheInfo);
			if (cacheSize > 0)
				owner.fileCacheList.add(cacheInfo);
			// No progress is reported once the timeout has already finished the scan.
			if(owner.listener != null && !owner.finished)
	            owner.listener.onItemFound(0, cacheInfo.appName, owner.scannedCount, owner.totalCount, owner.totalSize);
		}
		
		// scannedCount counts every answer, including those with no cache or no matching entry.
		if(owner.scannedCount >= owner.totalCount){
			owner.notifyFinished();
		}
		}
	}
}
