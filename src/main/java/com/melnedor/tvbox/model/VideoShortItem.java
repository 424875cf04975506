package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 短视频 */
public class VideoShortItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String cover;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getLink() {
		return link;
	}
}
