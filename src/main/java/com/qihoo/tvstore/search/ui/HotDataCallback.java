/*
 * Handles the hot-keyword request. On success it parses the body into category data and passes it
 * to the search activity. On failure it does nothing, so the loading view stays visible.
 */
package com.qihoo.tvstore.search.ui;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class HotDataCallback extends HttpCallback<String> {
	final SearchActivity activity;
	
	HotDataCallback(SearchActivity aActivity) {
		super();
		this.activity = aActivity;
	}
	
	@Override
	public void onSuccess(HttpResponse2<String> response) {
		CategoryInfo info = new CategoryParse().parse(response.result);
		// showHotData returns early if the parsed result or its data is null.
		activity.showHotData(info);
	}

	@Override
	public void onFailure(HttpException e, String response) {
		
	}
}
