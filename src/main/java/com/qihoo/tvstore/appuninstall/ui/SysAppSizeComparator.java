/*
 * Sorts system AppInfo entries by size, largest first, for sortBySize when the system tab is
 * current.
 */
package com.qihoo.tvstore.appuninstall.ui;

import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.Comparator;

class SysAppSizeComparator implements Comparator<AppInfo> {
    final UnistallAppManagerActivity activity;
    SysAppSizeComparator(UnistallAppManagerActivity uninstallAppManagerActivity) {
        activity = uninstallAppManagerActivity;
    }
    @Override
    public int compare(AppInfo lhs, AppInfo rhs) {
        return compareBySize(lhs,rhs);
    }

    /**
     * Orders larger apps first.
     */
    public int compareBySize(AppInfo o1, AppInfo o2) {
        // Sizes 5 and 8 give 1, so the app of size 8 comes first; equal sizes give 0 and
        // Collections.sort keeps their existing order.
        if (o2.getSize() > o1.getSize()) {
            return 1;
        } else if (o2.getSize() == o1.getSize()) {
            return 0;
        } else if (o2.getSize() < o1.getSize()) {
            return -1;
        }
        return 0;
    }
}
