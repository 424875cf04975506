/*
 * Switches the list to the total-download order: it highlights that tab's text, resets the pubtime
 * text to white, then shows the cached items or fetches a page.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class TotalDownloadClickListener implements View.OnClickListener {

	final CategoryListActivity activity;

	TotalDownloadClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.totalDownloadText.setTextColor(activity.getResources().getColor(R.color.color_7dffff));
		activity.pubtimeText.setTextColor(activity.getResources().getColor(R.color.white));
		activity.sortBy = "total_download";
		activity.adapter.setFocusEnabled(false);
		// Cached items are reused only when the list is non-empty. A null or empty list triggers a
		// load instead.
		if (activity.totalDownloadItems != null && activity.totalDownloadItems.size() > 0) {
			activity.refreshTotalDownloadAdapter();
		} else {
			activity.loadTotalDownloadPage();
		}
	}
}
