/*
 * Serializable subclass of VideoItem adding upinfo, a finish string, and area as an array of
 * strings rather than the single string PlayInfo uses.
 */
package com.melnedor.tvbox.model;

import java.io.Serializable;

public class VideoLongItem extends VideoItem implements Serializable{

	private static final long serialVersionUID = -7986912187383886365L;
	private String upinfo;
	private String[] area;
	private String finish;

	public String getFinish() {
		return finish;
	}
	public void setFinish(String finish) {
		this.finish = finish;
	}
	public String[] getArea() {
		return area;
	}
	/**
	 * Stores the caller's array as given, so later edits to that array show through getArea.
	 */
	public void setArea(String[] area) {
		this.area = area;
	}
	public String getUpinfo() {
		return upinfo;
	}
	public void setUpinfo(String upinfo) {
		this.upinfo = upinfo;
	}
	
}
