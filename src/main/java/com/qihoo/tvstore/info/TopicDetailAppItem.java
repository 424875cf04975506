package com.qihoo.tvstore.info;

/**
 * One app of a topic: its id, name, icon and poster.
 */
public class TopicDetailAppItem {
	public String appid;
	public String name;
	public String logo;
	public String img;

	public String getAppid() {
		return appid;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getImg() {
		return img;
	}
}
