package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 影片 */
public class VideoItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
