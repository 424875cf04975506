/*
 * Holds one app's display and package data for the AppManager lists. Equality and hashing use only
 * packageName, so two entries for the same package count as equal whatever their other fields
 * hold.
 */
package com.qihoo.tvstore.appmanager.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private String appName;
	private Drawable appIcon;
	private long size;
	private String versionName;
	private int versionCode;
	private String packageName;
	private String apkPath;
	private long firstInstallTime;
	/**
	 * AppManager sets this to true for non-system apps and for system apps that have been updated.
	 */
	private boolean userApp; //是否为用户安装的app或已更新的系统app
	/**
	 * Written through setChecked; this class has no getter for it.
	 */
	private boolean checked; //app是否被选中
	private int count;

	public void setChecked(boolean selected) {
		checked = selected;
	}
	
	public boolean isUserApp() {
		return userApp;
	}

	public void setUserApp(boolean isUserApp) {
		this.userApp = isUserApp;
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public long getFirstInstallTime() {
		return firstInstallTime;
	}

	public void setFirstInstallTime(long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
	
	public long getSize() {
		return size;
	}
	
	public void setSize(long size) {
		this.size = size;
	}	
	
	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String version) {
		this.versionName = version;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public String getApkPath() {
		return apkPath;
	}
	
	public void setApkPath(String appPath) {
		this.apkPath = appPath;
	}	
	
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	@Override
	public String toString() {
		// Leaves out size, apkPath, install time and the two boolean flags.
		return "AppInfo [appName=" + appName + ", appIcon=" + appIcon + ", version=" + versionName
				+ ", versionCode=" + versionCode + ", packageName=" + packageName + ", count="
				+ count + "]";
	}
	
	/**
	 * 根据包名判断是否是同一个应用
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Gives 31 * 1 + packageName.hashCode(); a null package name hashes to 31.
		result = prime * result
				+ ((packageName == null) ? 0 : packageName.hashCode());
		return result;
	}
    
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals an AppInfo.
		if (getClass() != obj.getClass())
			return false;
		AppInfo other = (AppInfo) obj;
		// Two entries whose packageName is null are equal.
		if (packageName == null) {
			if (other.packageName != null)
				return false;
		} else if (!packageName.equals(other.packageName))
			return false;
		return true;
	}
}
