/*
 * Serializable record of one video's playback state: display fields (id, title, cover, area, date,
 * desc), the counters totalNum and currentNum, the chosen source position, and resume data such as
 * the exit time and real play URL. It has no logic: each accessor reads or writes one field
 * directly, with no validation. The VideoShortItem and DetailVideoSource lists are kept by
 * reference.
 */
package com.melnedor.tvbox.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayInfo implements Serializable{

	private static final long serialVersionUID = -8018807162935598208L;
	private String id;
	/**
	 * cate starts as "-1" rather than null, so getCate returns "-1" until setCate is called.
	 */
	private String cate = "-1";
	private String title;
	private int totalNum;
	private int currentNum;
	private int isMini;
	private String xstm;
	private String xstmExt;
	private String qulity;
	private String finish;
	/**
	 * desc starts as an empty string, so a fresh object's getDesc returns "" rather than null.
	 */
	private String desc = "";
	/**
	 * playComplete, isQvod and isYunpan all start false; these initialisers give the same value
	 * Java would by default.
	 */
	private boolean playComplete = false;
	private int sourcePostion;
	private String cover;
	private String area;
	private String date;
	private boolean isQvod = false;
	private boolean isYunpan = false;
	/**
	 * Stored as an int of milliseconds, so the largest value it can hold is Integer.MAX_VALUE,
	 * 2147483647 ms, about 24.8 days.
	 */
	private int lastPlayMilliSeconds = 0;	//记录退出时播放时间
	
	private int playVideoRadio = 0;		//播放比例
	private String realPlayUrl;			//播放的真实完整url
	/**
	 * fp starts as an empty string rather than null, like desc.
	 */
	private String fp = "";
	
	public boolean isPlayComplete() {
		return playComplete;
	}
	public void setPlayComplete(boolean playComplete) {
		this.playComplete = playComplete;
	}
	public String getXstmExt() {
		return xstmExt;
	}
	public void setXstmExt(String xstmExt) {
		this.xstmExt = xstmExt;
	}
	public int getPlayVideoRadio() {
		return playVideoRadio;
	}
	public void setPlayVideoRadio(int playVideoRadio) {
		this.playVideoRadio = playVideoRadio;
	}
	public String getFp() {
		return fp;
	}
	public void setFp(String fp) {
		this.fp = fp;
	}
	public boolean isQvod() {
		return isQvod;
	}
	/**
	 * The setter drops the "is" prefix and writes isQvod, matching the boolean isQvod() getter in
	 * JavaBean style; setYunpan follows the same pattern.
	 */
	public void setQvod(boolean isQvod) {
		this.isQvod = isQvod;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getLastPlayMilliSeconds() {
		return lastPlayMilliSeconds;
	}
	public void setLastPlayMilliSeconds(int lastPlayMilliSeconds) {
		this.lastPlayMilliSeconds = lastPlayMilliSeconds;
	}
	/**
	 * No initialiser creates these lists, so both stay null until their setters are called.
	 */
	private ArrayList<VideoShortItem> shortList;
	private ArrayList<DetailVideoSource> sourceList;
	
	/**
	 * Returns the stored list itself, so a caller adding or removing items changes this PlayInfo's
	 * list.
	 */
	public ArrayList<VideoShortItem> getShortList() {
		return shortList;
	}
	public void setShortList(ArrayList<VideoShortItem> shortList) {
		this.shortList = shortList;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCate() {
		return cate;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}
	public int getIsMini() {
		return isMini;
	}
	public void setIsMini(int isMini) {
		this.isMini = isMini;
	}
	public String getXstm() {
		return xstm;
	}
	public void setXstm(String xstm) {
		this.xstm = xstm;
	}
	public String getQulity() {
		return qulity;
	}
	public void setQulity(String qulity) {
		this.qulity = qulity;
	}
	public int getSourcePostion() {
		return sourcePostion;
	}
	/**
	 * Any int is accepted here; nothing checks it against the size of sourceList.
	 */
	public void setSourcePostion(int sourcePostion) {
		this.sourcePostion = sourcePostion;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getRealPlayUrl() {
		return realPlayUrl;
	}
	public void setRealPlayUrl(String realPlayUrl) {
		this.realPlayUrl = realPlayUrl;
	}
	public ArrayList<DetailVideoSource> getSourceList() {
		return sourceList;
	}
	public void setSourceList(ArrayList<DetailVideoSource> sourceList) {
		this.sourceList = sourceList;
	}
	public String getFinish() {
		return finish;
	}
	public void setFinish(String finish) {
		this.finish = finish;
	}
	public boolean isYunpan() {
		return isYunpan;
	}
	public void setYunpan(boolean isYunpan) {
		this.isYunpan = isYunpan;
	}
	
}
