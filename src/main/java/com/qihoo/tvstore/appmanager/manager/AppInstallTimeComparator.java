/*
 * Sorts AppInfo objects newest first, comparing their getFirstInstallTime values.
 */
package com.qihoo.tvstore.appmanager.manager;

import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.Comparator;

class AppInstallTimeComparator implements Comparator {
	final AppManager owner;

	AppInstallTimeComparator(AppManager manager) {
		owner = manager;
	}

    @Override
	public int compare(Object left, Object right) {
		// This is a raw Comparator, so any argument that is not an AppInfo throws
		// ClassCastException here.
		return compareByInstallTime((AppInfo) left, (AppInfo) right);
	}

	public int compareByInstallTime(AppInfo left, AppInfo right) {
		// For example, left 100 and right 200 gives 1, so right sorts before left; equal times
		// give 0.
		int result = 0;
		if (right.getFirstInstallTime() > left.getFirstInstallTime()) {
			result = 1;
		} else if (right.getFirstInstallTime() == left.getFirstInstallTime()) {

		} else if (right.getFirstInstallTime() < left.getFirstInstallTime()) {
			result = -1;
		}
		return result;
	}
}
