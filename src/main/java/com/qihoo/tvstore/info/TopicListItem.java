package com.qihoo.tvstore.info;

/**
 * One topic of the topic list: its id, title and poster.
 */
public class TopicListItem {
	public String id;
	public String title;
	public String img;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}
}
