/*
 * Sorts system AppInfo entries by first install time, newest first, for sortByTime when the system
 * tab is current.
 */
package com.qihoo.tvstore.appuninstall.ui;

import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.Comparator;

class SysAppTimeComparator implements Comparator<AppInfo> {
    final UnistallAppManagerActivity activity;
    SysAppTimeComparator(UnistallAppManagerActivity uninstallAppManagerActivity) {
        activity = uninstallAppManagerActivity;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return compareByTime(o1,o2);
    }

    /**
     * Orders the most recently installed apps first.
     */
    public int compareByTime(AppInfo o1, AppInfo o2) {
        // Install times 300 and 500 give 1, placing the app installed at 500 ahead; ties return 0
        // and Collections.sort keeps their existing order.
        if (o2.getFirstInstallTime() > o1.getFirstInstallTime()) {
            return 1;
        } else if (o2.getFirstInstallTime() == o1.getFirstInstallTime()) {
            return 0;
        } else if (o2.getFirstInstallTime() < o1.getFirstInstallTime()) {
            return -1;
        }
        return 0;
    }
}
