/*
 * Sorts AppInfo objects by first install time with the newest first, and is used by AppManager to
 * order the installed-app list.
 */
package com.qihoo.tvstore.appmanager.manager;

import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.Comparator;

class InstallTimeComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByInstallTime((AppInfo) lhs, (AppInfo) rhs);
	}

	public int compareByInstallTime(AppInfo lhs, AppInfo rhs) {
		// A later rhs returns 1, which puts lhs after it. For example, lhs at 100 and rhs at 200
		// gives 1, so 200 comes first.
		if (rhs.getFirstInstallTime() > lhs.getFirstInstallTime()) {
			return 1;
		} else if (rhs.getFirstInstallTime() == lhs.getFirstInstallTime()) {
			return 0;
		} else if (rhs.getFirstInstallTime() < lhs.getFirstInstallTime()) {
			return -1;
		} else {
			return 0;
		}
	}
}
