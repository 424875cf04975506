package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 一集的标题和播放地址 */
public class PlayDataDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String xstm;

	public String getTitle() {
		return title;
	}

	public String getXstm() {
		return xstm;
	}
}
