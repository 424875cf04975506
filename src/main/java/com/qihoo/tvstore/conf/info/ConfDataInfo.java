/*
 * Plain data holder for a config payload: an md5, several string flags, a list of file entries and
 * a timestamp, all public fields set directly.
 */
package com.qihoo.tvstore.conf.info;

import java.util.ArrayList;
import java.util.List;

public class ConfDataInfo {

	public String md5;

	public String adbinstall;
	public String rootinstall;
	public String allowiptables;
	public String allowautohelper;
	public String autohelpersort;
	public String bandskh;
	public String gsafeclear;
	
	public String temprootcid;

	/**
	 * The list starts empty, so a payload with no files can still be iterated without a null
	 * check.
	 */
	public List<ConfDataFile> filelist = new ArrayList<ConfDataFile>();

	public String timestamp;

	@Override
	public String toString() {
		return "ConfDataInfo [md5=" + md5 + ", adbinstall=" + adbinstall
				+ ", rootinstall=" + rootinstall + ", allowiptables="
				+ allowiptables + ", allowautohelper=" + allowautohelper
				+ ", autohelpersort=" + autohelpersort + ", bandskh=" + bandskh
				+ ", temprootcid=" + temprootcid + ", filelist=" + filelist
				+ ", timestamp=" + timestamp + "]";
	}

}
