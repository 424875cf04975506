package com.melnedor.tvbox.model;

import java.io.Serializable;
import java.util.List;

/** 影片的播放站点列表 */
public class PlaySiteDataData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private int cat;
	private String cpuConf;
	private List<VideoDeailSiteItem> sites;

	public String getId() {
		return id;
	}

	public int getCat() {
		return cat;
	}

	public String getCpuConf() {
		return cpuConf;
	}

	public List<VideoDeailSiteItem> getSites() {
		return sites;
	}
}
