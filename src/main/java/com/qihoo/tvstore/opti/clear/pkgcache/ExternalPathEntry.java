/*
 * Holds one package's external path record and parses it from a semicolon-separated string in the
 * order package name, app name, path.
 */
package com.qihoo.tvstore.opti.clear.pkgcache;

import android.text.TextUtils;

public class ExternalPathEntry {
    public String packageName;
    public String externalPath;
    public String appName;
	
	/**
	 * Returns null unless the string splits into exactly three parts; "a;b;c" parses, while "a;b"
	 * and "a;b;" give null, because split drops trailing empty parts.
	 */
	public static ExternalPathEntry parse(String str) {
		ExternalPathEntry entry = null;
		if (!TextUtils.isEmpty(str)) {
			String[] strArr = str.split(";");
			if (strArr != null && strArr.length == 3) {
				entry = new ExternalPathEntry();
				entry.packageName = strArr[0];
				entry.appName = strArr[1];
				entry.externalPath = strArr[2];
			}
		}
		return entry;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append("PackageName:").append(packageName);
		sb.append("|").append("ExternalPath:").append(externalPath);
		sb.append("|").append("AppName:").append(appName);
		sb.append("]");
		return sb.toString();
	}
}
