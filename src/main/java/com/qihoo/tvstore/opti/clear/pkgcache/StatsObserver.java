/*
 * Receives the size query result for one package and folds it into the totals and lists of its
 * PackageCacheClearer, finishing the scan once every app has answered.
 */
package com.qihoo.tvstore.opti.clear.pkgcache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class StatsObserver extends IPackageStatsObserver.Stub {
    final PackageCacheClearer clearer;
    StatsObserver(PackageCacheClearer clearer) {
        this.clearer = clearer;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // The lock is on the clearer, so callbacks for different packages update the counters and
        // lists one at a time.
        synchronized (clearer) {
        // Each callback is counted before any filtering, so apps with no cache still move the scan
        // toward completion.
        clearer.scannedCount++;

        PackageCacheInfo cacheInfo = clearer.cacheInfos.get(stats.packageName);
        long extraCachesize = clearer.externalHelper.getCacheSize(stats.packageName);

        // Caches of 24 KB or less are treated as empty
        if (stats.cacheSize <= 24 * 1024) {
            stats.cacheSize = 0;
        }
        if ((stats.cacheSize > 0 || stats.externalCacheSize > 0 || extraCachesize > 0) && cacheInfo != null) {
            // Example: cache 102400, external 0 and extra 4096 give 106496 bytes, and the app goes
            // only into extraCacheApps.
            cacheInfo.cacheSize = stats.cacheSize + stats.externalCacheSize + extraCachesize;
            clearer.totalSize += cacheInfo.cacheSize;

            if (stats.externalCacheSize > 0) {
                clearer.externalCacheApps.add(cacheInfo);
            }
            if (extraCachesize > 0)	{
                clearer.extraCacheApps.add(cacheInfo);
            }
            if (clearer.listener != null && !clearer.finished) {
                clearer.listener.onItemFound(0, cacheInfo.appName, clearer.scannedCount, clearer.packageCount, clearer.totalSize);
            }
        }

        // With 40 apps, the 40th callback triggers notifyComplete.
        if (clearer.scannedCount >= clearer.packageCount) {
            clearer.notifyComplete();
        }
        }
    }
}
