/*
 * Serializable bean holding a playVideoRadio value and play URL for a video, keyed by videoId and
 * cat, plus an int _id. Each accessor reads or writes one field with no checks.
 */
package com.melnedor.tvbox.model;

import java.io.Serializable;

public class PlayVideoRadioItem implements Serializable{

	private static final long serialVersionUID = 7010697929492568229L;
	private int cat;
	private int playVideoRadio;
	private String playUrl;
	/**
	 * Exposed through get_id and set_id, keeping the underscore in the accessor names; it reads 0
	 * until set_id is called.
	 */
	private int _id;
	private String videoId;
	
	public int getCat() {
		return cat;
	}
	public void setCat(int cat) {
		this.cat = cat;
	}
	public int getPlayVideoRadio() {
		return playVideoRadio;
	}
	public void setPlayVideoRadio(int playVideoRadio) {
		this.playVideoRadio = playVideoRadio;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
}
