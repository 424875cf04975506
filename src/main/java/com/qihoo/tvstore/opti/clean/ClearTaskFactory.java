/*
 * Maps an integer clear type to a new cleaning task: 0 for package caches, 1 for APK files on
 * external storage, and 2 and 3 for the cache and process cleaners.
 */
package com.qihoo.tvstore.opti.clean;

import android.content.Context;

import com.qihoo.tvstore.opti.clean.cache.CacheCleaner;
import com.qihoo.tvstore.opti.clear.external.ExternalCacheClearer;
import com.qihoo.tvstore.opti.clear.pkgcache.PackageCacheClearer;
import com.qihoo.tvstore.opti.clean.process.ProcessCleaner;

public class ClearTaskFactory {
    
    public static ClearTask create(Context context, int clearType) {
        return createTask(context, clearType);
    }
    
    private static ClearTask createTask(Context context, int clearType) {
        ClearTask task = null;
        switch (clearType) {
        // These numbers match the type each task passes to its listener, such as 0 in
        // PackageCacheClearer and 1 in ExternalCacheClearer.
        case 0:
            task = new PackageCacheClearer(context);
            break;
        case 1:
            task = new ExternalCacheClearer(context);
            break;
        case 2:
            task = new CacheCleaner(context);
            break;
        case 3:
            task = new ProcessCleaner(context);
            break;
        // Any other type throws, so createTask never returns null.
        default:
            throw new RuntimeException("Unknown clear type!");
        }
        return task;
    }

}
