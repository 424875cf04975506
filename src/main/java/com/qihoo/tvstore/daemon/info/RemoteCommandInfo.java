/*
 * Serializable public-field record of strings and ints, whose toString prints every field.
 */
package com.qihoo.tvstore.daemon.info;

import java.io.Serializable;

public class RemoteCommandInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	public int code;
	public String action;
	public int type;
	public String appid;
	public String md5;
	public String pkgname;
	public int rlt;
	public String msg;
	public String cid;
	public String cate;
	public String cname;
	public String cover;
	public String version;
	public int versioncode;

	@Override
	public String toString() {
		return "RemoteCommandInfo [code=" + code + ", action=" + action + ", type=" + type + ", appid=" + appid
				+ ", md5=" + md5 + ", pkgname=" + pkgname + ", rlt=" + rlt + ", msg=" + msg + ", cid="
				+ cid + ", cate=" + cate + ", cname=" + cname + ", cover=" + cover + ", version=" + version
				+ ", versioncode=" + versioncode + "]";
	}

}
