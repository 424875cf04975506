/*
 * Routes keyboard input to the search activity: non-empty text runs a keyword search, and empty
 * text drops any shown results and returns to the hot list.
 */
package com.qihoo.tvstore.search.ui;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ui.support.OnSearchInputListener;

class SearchKeyboardListener implements OnSearchInputListener {
	final SearchActivity activity;

	SearchKeyboardListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(String input) {
		if (!TextUtils.isEmpty(input)) {
			activity.searchByKeyword(input);
		} else {
			// The result list is emptied in place and handed back to the adapter, but only when
			// the adapter, the search info and its data all exist.
			if (activity.resultAdapter != null && activity.searchInfo != null
					&& activity.searchInfo.data != null) {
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
