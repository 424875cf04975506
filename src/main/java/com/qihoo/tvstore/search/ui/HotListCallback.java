/*
 * Parses the hot-list response body with CategoryParse and hands the result to
 * SearchActivity.showHotData. A failed request is ignored, so the screen keeps whatever it already
 * showed.
 */
package com.qihoo.tvstore.search.ui;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;
import org.seldefen.lib.http.exception.HttpException;
import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;

class HotListCallback extends HttpCallback<String> {
	final SearchActivity activity;

	HotListCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse<String> result) {
		CategoryInfo info = new CategoryParse().parse(result.result);
		activity.showHotData(info);
	}

	@Override
	public void onFailure(HttpException error, String message) {
	}
}
