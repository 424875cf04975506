/*
 * Keeps two lazily loaded asset lists: the lines of sycc.ini, and the CacheRule entries built from
 * amucc.ini. Each list has its own reload flag. invalidate resets only the sycc.ini flag, so once
 * getAppList has loaded, it keeps returning the same list for the life of the instance.
 */
package com.qihoo.tvstore.config;

import android.content.Context;

import com.qihoo.tvstore.opti.clean.cache.CacheRule;
import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;

public class SyccListCache {
    
    private static SyccListCache instance = null;
    private static Context appContext = null;
    
    private ArrayList<String> cachedList = null;
    private ArrayList<CacheRule> cachedAppList = null;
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
    
    public void invalidate() {
        needsReload = true;
    }
    
    public ArrayList<String> getList() {
        if (needsReload || cachedList == null) {
            if (cachedList != null) {
                cachedList.clear();
                cachedList = null;
            }
            // A null read becomes an empty list, so getList never returns null.
            cachedList = FileUtils.readAssetLinesWhole(appContext, "sycc.ini");
            if (cachedList == null) {
                cachedList = new ArrayList<String>();
            }
            needsReload = false;
        }
        
        return cachedList;
    }
    
    public ArrayList<CacheRule> getAppList() {
        if (needsAppReload || cachedAppList == null) {
            // The asset is read before the old list is cleared; each line becomes one CacheRule.
            ArrayList<String> list = FileUtils.readAssetLines(appContext, "amucc.ini");
            if (cachedAppList != null) {
                cachedAppList.clear();
                cachedAppList = null;
            }
            cachedAppList = new ArrayList<CacheRule>();
            CacheRule ce = null;
            if (list != null) {
                for (int i=0; i<list.size(); i++) {
                    ce = new CacheRule(list.get(i));
                    // Lines whose CacheRule has no package names are dropped.
                    if (ce.packageNames != null) {
                        cachedAppList.add(ce);
                    }
                }
            }
            needsAppReload = false;
        }
        
        return cachedAppList;
    }
}
