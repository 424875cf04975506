package com.melnedor.tvbox.model;

import java.io.Serializable;

/** 综艺分期接口的返回数据 */
public class Variety implements Serializable {
	private static final long serialVersionUID = 1L;
	private VarietyList data;

	public VarietyList getData() {
		return data;
	}
}
