/*
 * Decodes the data field as a bare JSON array of TopicListItem and wraps it in a new TopicListInfo
 * carrying the parser's md5. Returns null if checkDataMd5 fails or parsing throws.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qihoo.tvstore.info.TopicListInfo;
import com.qihoo.tvstore.info.TopicListItem;

import java.lang.reflect.Type;
import java.util.List;

public class TopicListParse extends BaseParse {
	@Override
	public TopicListInfo parse(String data) {
		try {
			if (checkDataMd5(data)) {
				Gson gson = new Gson();
				// The TypeToken keeps the List element type that erasure would drop, so Gson
				// builds TopicListItem objects.
				Type type = new TypeToken<List<TopicListItem>>() {
				}.getType();
				List<TopicListItem> topics = gson.fromJson(this.data, type);
				TopicListInfo info = new TopicListInfo();
				info.setData(topics);
				info.md5 = md5;
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
