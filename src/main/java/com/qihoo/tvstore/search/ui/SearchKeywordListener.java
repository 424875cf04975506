/*
 * Handles keyboard text changes. A non-empty keyword starts a search. An empty one clears the old
 * results, switches back to the hot list and restores the hot-search tip text.
 */
package com.qihoo.tvstore.search.ui;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ui.support.SearchTextCallback;

class SearchKeywordListener implements SearchTextCallback {
	
	final SearchActivity activity;
	
	SearchKeywordListener(SearchActivity aActivity) {
		this.activity = aActivity;
	}
	
	@Override
	public void onSearchTextChanged(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			activity.searchByKeyword(keyword);
		} else {
			// Clearing the shared list and passing it back refreshes the rows, so the result list
			// is empty the next time it is shown.
			if (activity.resultAdapter != null && activity.searchInfo != null && activity.searchInfo.data != null) {
				activity.searchInfo.data.clear();
				activity.resultAdapter.setItems(activity.searchInfo.data);
			}
			activity.resultList.setVisibility(View.GONE);
			activity.hotList.setVisibility(View.VISIBLE);
			activity.resultText.setText(activity.getString(R.string.search_hot_tip));
			activity.emptyView.setVisibility(View.GONE);
		}
	}

}
