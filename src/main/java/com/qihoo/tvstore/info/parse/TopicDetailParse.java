/*
 * Decodes the data field into a TopicDetailInfo with Gson when checkDataMd5 passes and stamps the
 * parser's md5 on it; returns null otherwise.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.info.TopicDetailInfo;

public class TopicDetailParse extends BaseParse {
	@Override
	public TopicDetailInfo parse(String data) {
		try {
			if (checkDataMd5(data)) {
				Gson gson = new Gson();
				TopicDetailInfo info = gson.fromJson(this.data, TopicDetailInfo.class);
				info.md5 = md5;
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
