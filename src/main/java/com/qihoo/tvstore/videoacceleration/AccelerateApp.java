/*
 * Holds one entry of the acceleration list: a package, its integer type and optional companion
 * packages, plus a helper that turns a type into a display label.
 */
package com.qihoo.tvstore.videoacceleration;

import java.util.List;

public class AccelerateApp {

	/**
	 * The values 1, 2 and 0 select the video, game and app branches in
	 * AccelerationManager.onAppSwitch.
	 */
	private int appType;

	private String packageName;

	/**
	 * Null when the list line had no fields after the package; otherwise these packages are spared
	 * from cleaning and from the uid rules along with the main package.
	 */
	private List<String> children;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public List<String> getChildren() {
		return children;
	}

	public void setChildren(List<String> children) {
		this.children = children;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	/**
	 * Type 0 and any unlisted value share the default label; only 1 and 2 get their own.
	 */
	public static String typeLabel(int appType) {
		String label = "应用";
		switch (appType) {
			case 1:
				label = "视频";
				break;
			case 2:
				label = "游戏";
				break;
			case 0:
				label = "应用";
				break;
		}

		return label;
	}

	@Override
	public String toString() {
		return "App [packageName=" + packageName + ", appType=" + appType + ", children=" + children + "]";
	}

}
