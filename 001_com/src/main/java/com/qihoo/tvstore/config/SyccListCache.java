package com.qihoo.tvstore.config;

import android.content.Context;

import com.qihoo.tvstore.opti.cache.CacheEntry;
import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;

public class SyccListCache {
    
    private static SyccListCache instance = null;
    private static Context appContext = null;
    
    private ArrayList<String> cachedList = null;
    private ArrayList<CacheEntry> cachedAppList = null;
    private boolean needsReload = true;
    private boolean needsAppReload = true;
    
    public SyccListCache() {
    }
    
    public static synchronized SyccListCache getInstance(Context context) {
        if (instance == null) {
            instance = new SyccListCache();
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }
    
    /**
     * Resets only the sycc.ini list; needsAppReload is private and only cleared in getAppList, so
     * the app list is built once.
     */
    public void invalidate() {
        needsReload = true;
    }
    
    public ArrayList<String> getList() {
        // A missing asset is cached as an empty list.
        if (needsReload || cachedList == null) {
            if (cachedList != null) {
                cachedList.clear();
                cachedList = null;
            }
            cachedList = FileUtils.readAssetLinesWhole(appContext, "sycc.ini");
            if (cachedList == null) {
                cachedList = new ArrayList<String>();
            }
            needsReload = false;
        }
        
        return cachedList;
    }
    
    public ArrayList<CacheEntry> getAppList() {
        if (needsAppReload || cachedAppList == null) {
            // A null read gives an empty, non-null list.
            ArrayList<String> list = FileUtils.readAssetLines(appContext, "amucc.ini");
            if (cachedAppList != null) {
                cachedAppList.clear();
                cachedAppList = null;
            }
            cachedAppList = new ArrayList<CacheEntry>();
            CacheEntry ce = null;
            if (list != null) {
                for (int i=0; i<list.size(); i++) {
                    ce = new CacheEntry(list.get(i));
                    // Lines whose CacheEntry has no packageName are dropped.
                    if (ce.packageName != null) {
                        cachedAppList.add(ce);
                    }
                }
            }
            needsAppReload = false;
        }
        
        return cachedAppList;
    }
}
