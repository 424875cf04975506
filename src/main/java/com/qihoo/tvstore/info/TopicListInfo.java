/*
 * Wraps a list of topics with its md5; TopicListParse fills data through setData.
 */
package com.qihoo.tvstore.info;

import java.util.List;

public class TopicListInfo {
	public String md5;
	public List<TopicListItem> data;
	public List<TopicListItem> getData() {
		return data;
	}
	public void setData(List<TopicListItem> data) {
		this.data = data;
	}
}
