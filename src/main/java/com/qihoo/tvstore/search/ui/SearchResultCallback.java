/*
 * Handles the outcome of a search request for SearchActivity. A successful response body is parsed
 * with CategoryParse and passed to showSearchResult, and a failure switches the screen to its
 * empty state.
 */
package com.qihoo.tvstore.search.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;
import org.seldefen.lib.http.exception.HttpException;
import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;

class SearchResultCallback extends HttpCallback<String> {
	final SearchActivity activity;

	SearchResultCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse<String> result) {
		CategoryInfo info = new CategoryParse().parse(result.result);
		activity.showSearchResult(info);
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.loadingView.setVisibility(View.GONE);
		// The old results are cleared and the emptied list is given back to the adapter, so no
		// stale matches stay behind the empty view. The null checks skip this step when no result
		// list exists.
		if (activity.searchInfo != null && activity.searchInfo.data != null) {
			activity.searchInfo.data.clear();
			activity.resultAdapter.setItems(activity.searchInfo.data);
		}
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
