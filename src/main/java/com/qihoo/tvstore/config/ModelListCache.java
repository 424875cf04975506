/*
 * Keeps a list of model names loaded lazily from the encrypted mdlst.jar data and answers
 * membership checks against it. getList reloads on first use or after invalidate and otherwise
 * returns the same list; contains goes through getList, so a check can trigger the load.
 */
package com.qihoo.tvstore.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.tvstore.util.CryptoUtil;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ModelListCache {
    
    private static ModelListCache instance = null;
    private static Context appContext = null;
    
    private ArrayList<String> cachedList = null;
    private boolean needsReload = true;
    
    public ModelListCache() {
    }
    
    public static synchronized ModelListCache getInstance(Context context) {
        if (instance == null) {
            instance = new ModelListCache();
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }
    
    public void invalidate() {
        needsReload = true;
    }
    
    public boolean contains(String model) {
        boolean result = false;
        // A null or empty model gives false without loading the list.
        if (!TextUtils.isEmpty(model)) {
            List<String> list = getList();
            if (list != null) {
                result = list.contains(model);
            }
        }
        return result;
    }
    
    public ArrayList<String> getList() {
        if (needsReload || cachedList == null) {
            // The old list is cleared before reloading, so a reference held from an earlier
            // getList call becomes empty.
            if (cachedList != null) {
                cachedList.clear();
                cachedList = null;
            }
            cachedList = loadList(appContext);
            if (cachedList == null) {
                cachedList = new ArrayList<String>();
            }
            needsReload = false;
        }
        
        return cachedList;
    }
    
    private ArrayList<String> loadList(Context context) {
        ArrayList<String> result = new ArrayList<String>();
        
        String content = null;
        String data[] = null;
        String[] temp = null;
        InputStream inputStream = null;
        
        try {
            inputStream = CommonParams.openInputStream(context, "mdlst.jar");
            content = CryptoUtil.decryptStream(inputStream, "");
            
            if (content != null) {
                data = content.trim().split("\n");
                for (String item : data) {
                    // Only the text before the first ; is kept, and only when the split gives at
                    // least two fields. "A1;x" adds "A1"; "A1;" and a line without ; are dropped,
                    // because split discards trailing empty fields. Lines are not trimmed.
                    temp = item.split(";");
                    if (temp != null && temp.length > 1) {
                        result.add(temp[0]);
                    }
                }
            }
        }
        catch (Exception e) {
        }
        finally {
            try {
                // A null stream after a failed open makes this throw, which the empty catch
                // absorbs; entries read before an error are kept.
                inputStream.close();
            } catch (Exception e) { }
        }
        
        return result;
    }
}
