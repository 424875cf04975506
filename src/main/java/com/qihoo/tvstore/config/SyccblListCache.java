/*
 * Loads the lines of the syccbl.ini asset once into a list kept by the instance. Nothing in the
 * class sets needsReload back to true, so after the first getList every call returns the same
 * list.
 */
package com.qihoo.tvstore.config;

import android.content.Context;

import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;

public class SyccblListCache {
    private static final String TAG = SyccblListCache.class.getSimpleName();
    
    private static SyccblListCache instance = null;
    private static Context appContext = null;
    
    private ArrayList<String> cachedList = null;
    private boolean needsReload = true;
    
    public SyccblListCache() {
    }
    
    public static synchronized SyccblListCache getInstance(Context context) {
        if (instance == null) {
            instance = new SyccblListCache();
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }
    
    public ArrayList<String> getList() {
        if (needsReload || cachedList == null) {
            if (cachedList != null) {
                cachedList.clear();
                cachedList = null;
            }
            cachedList = FileUtils.readAssetLinesWhole(appContext, "syccbl.ini");
            // A null read becomes an empty list, so getList never returns null.
            if (cachedList == null) {
                cachedList = new ArrayList<String>();
            }
            needsReload = false;
        }
        
        return cachedList;
    }
}
