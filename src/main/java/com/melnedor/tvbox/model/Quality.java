package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 站点的一种清晰度 */
public class Quality implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String key;
	private String DEFAULT;

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public String getDEFAULT() {
		return DEFAULT;
	}
}
