/*
 * Plain data holder for a recommended item. toString lists every field in bracketed name=value
 * form.
 */
package com.qihoo.tvstore.info;

public class RecommendItem {

	public String appid;
	public String logo;
	public String name;
	public String img;
	public String cate;
	public int tag;
	public String packageName;
	

	public String toString() {
		return "RecommendItem [appid=" + appid + ", logo=" + logo + ", name="
				+ name + ", img=" + img + ", cate=" + cate + ", tag=" + tag
				+ ", packageName=" + packageName + "]";
	}

}
