/*
 * Serializable bean that adds the strings qkey, qname and qdefault to what VideoDeailSiteItem
 * provides, with plain getters and setters and no checks or defaults, so all three start null.
 */
package com.melnedor.tvbox.model;

import java.io.Serializable;

public class DetailVideoSource extends VideoDeailSiteItem implements Serializable{

	private static final long serialVersionUID = 2156450831528246025L;
	private String qkey;
	private String qname;
	private String qdefault;
	
	public String getQkey() {
		return qkey;
	}
	public void setQkey(String qkey) {
		this.qkey = qkey;
	}
	public String getQname() {
		return qname;
	}
	public void setQname(String qname) {
		this.qname = qname;
	}
	public String getQdefault() {
		return qdefault;
	}
	public void setQdefault(String qdefault) {
		this.qdefault = qdefault;
	}

}
