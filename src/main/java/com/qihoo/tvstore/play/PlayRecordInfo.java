package com.qihoo.tvstore.play;

/**
 * One play record: the video (id, name, cate, cover) and where it was left (vTime) of how long
 * (vDuration), in milliseconds. Stored by PlayRecordManager, one row per video.
 */
public class PlayRecordInfo {
	private int id;
	private String vId;
	private String vName;
	private String vCate;
	private String vImg;
	private int vTime;
	private int vDuration;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getvId() {
		return vId;
	}

	public void setvId(String vId) {
		this.vId = vId;
	}

	public String getvName() {
		return vName;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}

	public String getvCate() {
		return vCate;
	}

	public void setvCate(String vCate) {
		this.vCate = vCate;
	}

	public String getvImg() {
		return vImg;
	}

	public void setvImg(String vImg) {
		this.vImg = vImg;
	}

	public int getvTime() {
		return vTime;
	}

	public void setvTime(int vTime) {
		this.vTime = vTime;
	}

	public int getvDuration() {
		return vDuration;
	}

	public void setvDuration(int vDuration) {
		this.vDuration = vDuration;
	}
}
