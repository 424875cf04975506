/*
 * Serializable bean for one list entry with a name, play link, description, cover, and the strings
 * xstm and xstmExt. Each accessor reads or writes one field with no checks.
 */
package com.melnedor.tvbox.model;

import java.io.Serializable;

public class VarietyListItem implements Serializable {

	private static final long serialVersionUID = -7917089019842214052L;
	private String name;
	/**
	 * None of the six fields has an initialiser, so each reads null until set; PlayInfo, by
	 * contrast, starts desc as an empty string.
	 */
	private String playlink;
	private String desc;
	private String cover;
	private String xstm;
	private String xstmExt;
	public String getXstmExt() {
		return xstmExt;
	}
	public void setXstmExt(String xstmExt) {
		this.xstmExt = xstmExt;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPlaylink() {
		return playlink;
	}
	public void setPlaylink(String playlink) {
		this.playlink = playlink;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getXstm() {
		return xstm;
	}
	public void setXstm(String xstm) {
		this.xstm = xstm;
	}
	
	
}
