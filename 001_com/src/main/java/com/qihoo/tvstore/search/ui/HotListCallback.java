package com.qihoo.tvstore.search.ui;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;
import com.qihoo.tvstore.tools.exception.HttpException;
import com.qihoo.tvstore.tools.http.HttpResponse;
import com.qihoo.tvstore.tools.http.callback.HttpCallback;

/**
 * Passes the parsed hot list to the activity. On failure nothing changes and the loading view
 * stays.
 */
class HotListCallback extends HttpCallback<String> {
	final SearchActivity activity;

	HotListCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse<String> result) {
		CategoryInfo info = new CategoryParse().parse(result.content);
		activity.showHotList(info);
	}

	@Override
	public void onFailure(HttpException error, String message) {
	}
}
