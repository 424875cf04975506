package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 剧集播放数据接口的返回数据 */
public class PlayData implements Serializable {
	private static final long serialVersionUID = 1L;
	private PlayDataDetail data;

	public PlayDataDetail getData() {
		return data;
	}
}
