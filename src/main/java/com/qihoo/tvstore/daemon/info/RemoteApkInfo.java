/*
 * Public-field record of three strings, two boolean flags and a CategoryItem, with no behavior.
 */
package com.qihoo.tvstore.daemon.info;

import com.qihoo.tvstore.info.CategoryItem;

public class RemoteApkInfo {

	public String softName;
	public String packageName;
	public String version;
	public boolean isUpdate;
	public boolean isUninstall;

	public CategoryItem data;

}
