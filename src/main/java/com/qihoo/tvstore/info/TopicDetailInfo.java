/*
 * Topic detail filled by TopicDetailParse through Gson; apps is initialized to an empty list
 * rather than null.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class TopicDetailInfo {
	public String id;
	public String title;
	public String background;
	public String md5;
	public String addtime;
	public String modtime;
	public String status;
	public String des;
	public ArrayList<TopicDetailAppItem> apps =  new ArrayList<TopicDetailAppItem>();
}
