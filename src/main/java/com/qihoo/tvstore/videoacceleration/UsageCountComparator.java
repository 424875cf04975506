/*
 * Orders AppInfo objects by usage count, highest first, for sorting in loadOftenApps.
 */
package com.qihoo.tvstore.videoacceleration;

import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.Comparator;

/**
 * 按使用次数降序排列应用
 */
class UsageCountComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {

        return compareUsage((AppInfo) arg0,
                (AppInfo) arg1);
    }

    public int compareUsage(AppInfo appInfo, AppInfo target) {
        int count1 = appInfo.getCount();
        int count2 = target.getCount();
        // Returns -1, 1 or 0 directly rather than subtracting; counts 7 and 3 give -1, so 7 sorts
        // first.
        return count1 > count2 ? -1 : (count1 < count2 ? 1 : 0);
    }


}
