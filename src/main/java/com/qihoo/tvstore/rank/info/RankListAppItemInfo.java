package com.qihoo.tvstore.rank.info;

import java.io.Serializable;

/**
 * One ranked app: its id, name, icon and download count.
 */
public class RankListAppItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appid;

	private String name;

	private String logo;

	private String download;

	public String getAppid() {
		return appid;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getDownload() {
		return download;
	}
}
