package com.melnedor.tvbox.model;

import java.io.Serializable;
import java.util.List;

/** 一个播放站点 */
public class VideoDeailSiteItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String site;
	private String xstm;
	private String xstmExt;
	private String[] lost;
	private String upinfo;
	private String key;
	private List<Quality> quality;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getXstm() {
		return xstm;
	}

	public void setXstm(String xstm) {
		this.xstm = xstm;
	}

	public String getXstmExt() {
		return xstmExt;
	}

	public void setXstmExt(String xstmExt) {
		this.xstmExt = xstmExt;
	}

	public String[] getLost() {
		return lost;
	}

	public void setLost(String[] lost) {
		this.lost = lost;
	}

	public String getUpinfo() {
		return upinfo;
	}

	public void setUpinfo(String upinfo) {
		this.upinfo = upinfo;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<Quality> getQuality() {
		return quality;
	}
}
