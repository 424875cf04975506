/*
 * Measures and deletes the extra cache paths that ClearFileCache lists for a package. Each entry's
 * relative externalPath is resolved against every storage directory from CommonParams, so with two
 * storage roots one entry is checked in two places. Entries with an empty path are skipped.
 * getCacheSize sums the FileUtils sizes of the paths that exist, and clearCache deletes those same
 * paths recursively, so the two methods measure and remove the same locations.
 */
package com.qihoo.tvstore.opti.clear.pkgcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.tvstore.config.ClearFileCache;
import com.qihoo.tvstore.opti.clean.cache.CacheFileInfo;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExternalCacheHelper {
    private Context context;
    private ClearFileCache packageCacheDb;
    private ArrayList<String> externalDirs = null;
    
    public ExternalCacheHelper(Context context) {
        this.context = context;
        // Storage roots are read once here, so a root that appears later is not searched by this
        // instance.
        externalDirs = CommonParams.getStorageDirs(this.context);
        packageCacheDb = ClearFileCache.getInstance(this.context);
    }
    
    public long getCacheSize(String packageName) {
    	long totalSize = 0;
    	List<CacheFileInfo> entries = packageCacheDb.getItems(packageName);
    	if (entries != null && entries.size() != 0) {
    		for (CacheFileInfo entry : entries) {
    			String externalPath = entry.externalPath;
    			if (TextUtils.isEmpty(externalPath)) {
					Log.d("IClear", "ExternalPath isEmpty !!!");
    				continue;
    			}
    			for (String dir : externalDirs) {
    				File file = new File(dir, externalPath);
    				if (file.exists()) {
    					totalSize += FileUtils.getSize(file);
    				}
    			}
    		}
    	}
    	return totalSize;
    }

	public void clearCache(String packageName) {
		List<CacheFileInfo> entries = packageCacheDb.getItems(packageName);
		if (entries == null || entries.size() == 0) {
			return;
		}
		for (CacheFileInfo entry : entries) {
			String externalPath = entry.externalPath;
			if (TextUtils.isEmpty(externalPath)) {
				continue;
			}
			for (String dir : externalDirs) {
				File file = new File(dir, externalPath);
				if (file.exists()) {
					FileUtils.deleteRecursively(file);
				}
			}
		}
	}
    
}
