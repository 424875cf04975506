/*
 * Groups configuration lines into lists of CacheFileInfo keyed by package name, so callers can
 * fetch every entry for one package. init rebuilds the map from scratch on each non-null call.
 * getGroups returns null for an empty key, before init has run, or for an unknown package.
 */
package com.qihoo.tvstore.opti.configlist;

import android.text.TextUtils;

import com.qihoo.tvstore.conf.info.BaseConfData;
import com.qihoo.tvstore.opti.clean.cache.CacheFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExternalFilesListConfList extends BaseConfData {

    private HashMap<String, List<CacheFileInfo>> groupsByKey = null;

    public ExternalFilesListConfList(String type) {
        super(type);
    }

    @Override
    public void init(List<String> datas) {
        // A null list keeps the previous groups unchanged.
        if (datas != null) {
            if (groupsByKey != null) {
                groupsByKey.clear();
                groupsByKey = null;
            }
            groupsByKey = new HashMap<String, List<CacheFileInfo>>();
            for (String s : datas) {
                // Each line is trimmed before parsing; lines that parse to null or lack a package
                // name are dropped in addToGroup.
                CacheFileInfo item = CacheFileInfo.parse(s.trim());
                addToGroup(groupsByKey, item);
            }
        }
    }

    public List<CacheFileInfo> getGroups(String key) {
        if (!TextUtils.isEmpty(key) && groupsByKey != null) {
            return groupsByKey.get(key);
        }
        return null;
    }

    private void addToGroup(HashMap<String, List<CacheFileInfo>> map, CacheFileInfo item) {
        if (item == null || map == null || TextUtils.isEmpty(item.packageName)) {
            return;
        }

        List<CacheFileInfo> list = null;

        String key = item.packageName;
        list = map.get(key);
        // The first entry for a package creates its list; later entries append in input order.
        if(list == null) {
            list = new ArrayList<CacheFileInfo>();
            map.put(key, list);
        }
        list.add(item);
    }

}
