/*
 * Holds a map from package name to cache file entries, loaded lazily from the encrypted
 * sdclear_files data. getInstance hands out one lazily created instance and keeps the application
 * context of its first caller. getItems and getCache load the map on first use or after
 * invalidate, and later calls reuse the same map. Each decrypted line is parsed by
 * CacheFileInfo.parse and grouped under its package name.
 */
package com.qihoo.tvstore.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.tvstore.opti.clean.cache.CacheFileInfo;
import com.qihoo.tvstore.util.CryptoUtil;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClearFileCache {
    private static final String TAG = ClearFileCache.class.getSimpleName();
    
    private static ClearFileCache instance = null;
    private static Context appContext = null;
    
    private HashMap<String, List<CacheFileInfo>> cache = null;
    private boolean needsReload = true;
    
    public ClearFileCache() {
    }
    
    public static synchronized ClearFileCache getInstance(Context context) {
        if (instance == null) {
            instance = new ClearFileCache();
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }
    
    public void invalidate() {
        needsReload = true;
    }
    
    public List<CacheFileInfo> getItems(String pkn) {
        // A null or empty package name returns null; a package without entries also returns null
        // from the map lookup.
        if (TextUtils.isEmpty(pkn)) {
            return null;
        }
        HashMap<String, List<CacheFileInfo>> map = getCache();
        return map.get(pkn);
    }
    
    public HashMap<String, List<CacheFileInfo>> getCache() {
        // Reloads when invalidated or never loaded. The old map is cleared first, so a map
        // reference held from an earlier getCache call becomes empty.
        if (needsReload || cache == null) {
            if (cache != null) {
                cache.clear();
                cache = null;
            }
            cache = loadMap(appContext, "sdclear_files");
            // loadMap returns at least an empty map, and this guard keeps getCache from ever
            // returning null.
            if (cache == null) {
                cache = new HashMap<String, List<CacheFileInfo>>();
            }
            needsReload = false;
        }
        
        return cache;
    }
    
    private HashMap<String, List<CacheFileInfo>> loadMap(Context context, String name) {
        HashMap<String, List<CacheFileInfo>> result = new HashMap<String, List<CacheFileInfo>>();
        
        String content = null;
        InputStream inputStream = null;
        try {
            // The decrypted text is split on newlines, and each line is trimmed and parsed. If an
            // exception occurs partway, the entries already added are kept and the exception is
            // logged.
            inputStream = CommonParams.openInputStream(context, name);
            content = CryptoUtil.decryptStream(inputStream, "");
            String data[] = null;
            CacheFileInfo cfi = null;
            if (content != null) {
                data = content.trim().split("\n");
                for (String item : data) {
                    cfi = CacheFileInfo.parse(item.trim());
                    addEntry(result, cfi);
                }
            }
        }
        catch (Exception e) {
            Log.e("Cfg", "Exception", e);
        } finally {
            try {
                // If opening failed, the stream is null; the close throws and the empty catch
                // absorbs it.
                inputStream.close();
            } catch (Exception e) {
            }
        }
        
        return result;
    }
    
    private void addEntry(HashMap<String, List<CacheFileInfo>> map, CacheFileInfo cfi) {
        // Null entries and entries without a package name are dropped. Several entries for one
        // package are kept in file order.
        if (cfi == null || map == null || TextUtils.isEmpty(cfi.packageName)) {
            return;
        }
        String pkn = cfi.packageName;
        List<CacheFileInfo> items = map.get(pkn);
        if (items == null) {
            items = new ArrayList<CacheFileInfo>();
            map.put(pkn, items);
        }
        items.add(cfi);
    }
}
