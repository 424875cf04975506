/*
 * Holds one app's cache-file record, parsed from a semicolon-separated line of package name, app
 * name and storage-relative path.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.text.TextUtils;

/**
 * 限定缓存文件的实体类
 */
public class CacheFileInfo {
	public String packageName;
	public String appName;
	public String externalPath;

	public static CacheFileInfo parse(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}

		// split drops trailing empty fields, so "pkg;Name;" yields two tokens and parse returns
		// null, while "pkg;Name;data/x" fills all three fields.
		String[] tokens = data.split(";");
		if (tokens == null || tokens.length != 3) {
			return null;
		}

		CacheFileInfo fileInfo = new CacheFileInfo();

		fileInfo.packageName = tokens[0];
		fileInfo.appName = tokens[1];
		fileInfo.externalPath = tokens[2];

		return fileInfo;
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("[PackageName:").append(packageName).append("|ExternalPath:").append(externalPath).append("|AppName:").append(appName).append("]");

		return builder.toString();
	}
}
