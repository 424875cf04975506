/*
 * Sorts AppInfo entries by size in descending order for the user-app list; compare only delegates
 * to compareBySize.
 */
package com.qihoo.tvstore.appuninstall.ui;

import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.Comparator;

class AppSizeComparator implements Comparator<AppInfo> {
    final UnistallAppManagerActivity activity;
    AppSizeComparator(UnistallAppManagerActivity uninstallAppManagerActivity) {
        activity = uninstallAppManagerActivity;
    }
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return compareBySize(o1,o2);
    }

    /**
     * Orders larger apps first.
     */
    public int compareBySize(AppInfo o1, AppInfo o2) {
        // Comparing o2 against o1 reverses natural order: sizes 10 and 20 give 1, so the app of
        // size 20 sorts first.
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
