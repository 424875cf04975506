/*
 * Base for config entries: it holds a fixed type string, and subclasses read their fields from
 * string params in init.
 */
package com.qihoo.tvstore.conf.info;

import java.util.List;

public abstract class BaseConfData {
	private String type;

	public BaseConfData(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public abstract void init(List<String> params);
}
