/*
 * Handles one keyword search. A successful response is parsed and passed to showSearchResult. A
 * failed request clears the shown results and shows the empty view, the same as an empty or error
 * reply.
 */
package com.qihoo.tvstore.search.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class KeywordSearchCallback extends HttpCallback<String> {
	final SearchActivity activity;
	
	KeywordSearchCallback(SearchActivity aActivity) {
		super();
		this.activity = aActivity;
	}
	
	@Override
	public void onSuccess(HttpResponse2<String> response) {
		CategoryInfo info = new CategoryParse().parse(response.result);
		activity.showSearchResult(info);
	}

	@Override
	public void onFailure(HttpException e, String response) {
		activity.loadingView.setVisibility(View.GONE);
		// searchInfo and resultAdapter are set together on the first good reply, so this check
		// also guards the adapter call; before then there is nothing to clear.
		if (activity.searchInfo != null && activity.searchInfo.data != null) {
			activity.searchInfo.data.clear();
			activity.resultAdapter.setItems(activity.searchInfo.data);
		}
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
