package com.melnedor.tvbox.model;

import java.io.Serializable;
import java.util.List;

/** 综艺的分期列表 */
public class VarietyList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<VarietyListItem> list;

	public List<VarietyListItem> getList() {
		return list;
	}
}
