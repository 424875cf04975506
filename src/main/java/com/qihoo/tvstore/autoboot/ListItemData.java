/*
 * Plain holder for one list row's title, icon and summary. Each field is null until its setter is
 * called.
 */
package com.qihoo.tvstore.autoboot;

import android.graphics.drawable.Drawable;

public class ListItemData {
	private String title;
	private Drawable icon;
	private String summary;
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTitle() {
		return title;
	}
	public Drawable getIcon() {
		return icon;
	}
	public String getSummary() {
		return summary;
	}
}
