/*
 * Requests the next page of the category list as scrolling nears the end. The request is for
 * whichever sort order is active, and only when no request for that order is in flight and the
 * offset is still below the server total.
 */
package com.qihoo.tvstore.categorylist.ui;

import com.qihoo.tvstore.ui.support.MyCustomAbsListView;
import com.qihoo.tvstore.ui.support.ScrollListener;

class LoadMoreListener implements ScrollListener {

	final CategoryListActivity activity;

	LoadMoreListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(MyCustomAbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(MyCustomAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This fires when fewer than two screens of items remain. For example, first 40, visible 6
		// and total 52 give 12 + 40 = 52 ≥ 52, so a page loads.
		if (2 * visibleItemCount + firstVisibleItem >= totalItemCount) {
			if (activity.sortOrder == "pubtime" && !activity.pubtimeLoading) {
				if (activity.pubtimeOffset < activity.pubtimeTotal) {
					activity.loadPubtimePage();
				}
			} else if (activity.sortOrder == "total_download" && !activity.downloadLoading) {
				if (activity.downloadOffset < activity.downloadTotal) {
					activity.loadDownloadPage();
				}
			}

		}
	}
}
