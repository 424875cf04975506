/*
 * Per-app record of package name, label and measured cache size. create copies the name and label
 * from an ApplicationInfo and leaves them null when that argument is null; cacheSize stays 0 until
 * StatsObserver sets it.
 */
package com.qihoo.tvstore.opti.clear.pkgcache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qihoo.tvstore.tools.ApkUtils;

public class PackageCacheInfo {
    public String packageName;
    public String appName;
    public long cacheSize;
    
    private PackageCacheInfo() {
        cacheSize = 0;
    }
    
    public static PackageCacheInfo create(ApplicationInfo appInfo, PackageManager pm) {
        PackageCacheInfo info = new PackageCacheInfo();
        if (appInfo != null) {
            info.packageName = appInfo.packageName;
            if (pm != null) {
                info.appName = appInfo.loadLabel(pm).toString();
            }
        }
        return info;
    }
}
