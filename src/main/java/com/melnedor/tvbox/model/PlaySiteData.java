package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 播放站点接口的返回数据 */
public class PlaySiteData implements Serializable {
	private static final long serialVersionUID = 1L;
	private PlaySiteDataData data;

	public PlaySiteDataData getData() {
		return data;
	}
}
