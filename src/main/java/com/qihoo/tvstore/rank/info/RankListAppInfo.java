package com.qihoo.tvstore.rank.info;

import java.io.Serializable;
import java.util.List;

/**
 * One ranking (apps or games): the total and the ranked items, best first.
 */
public class RankListAppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String total;

	private List<RankListAppItemInfo> data;

	public String getTotal() {
		return total;
	}

	public List<RankListAppItemInfo> getData() {
		return data;
	}
}
