/*
 * Handles the response for a page of the total-download-ordered list. It appends the parsed items
 * to the activity's list and advances its own offset and total. The loading flag is cleared on
 * every path.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class TotalDownloadCallback extends HttpCallback<String> {

	final CategoryListActivity activity;

	TotalDownloadCallback(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse2<String> response) {

		activity.downloadLoading = false;

		CategoryInfo categoryInfo = new CategoryParse().parse(response.result);
		// This check is stricter than the pubtime path: an empty page or any errno other than "0"
		// is treated like a parse failure.
		if (categoryInfo != null && categoryInfo.data != null && categoryInfo.data.size() > 0 && categoryInfo.errno.equals("0")) {
			activity.downloadTotal = Integer.parseInt(categoryInfo.total);
			// The offset grows by a fixed 50 per successful page, and the scroll listener compares
			// it against downloadTotal.
			activity.downloadOffset += 50;
			if (activity.downloadItems != null) {
				activity.downloadItems.addAll(categoryInfo.data);
			} else {
				// On the first page, the loading indicator is hidden and the parsed list itself
				// becomes the stored list.
				activity.loadingView.setVisibility(View.GONE);
				activity.downloadItems = categoryInfo.data;
			}
			if (activity.sortOrder == "total_download") {
				activity.refreshDownloadList();
			}
		} else {
			activity.loadingView.setVisibility(View.GONE);
			// The empty view is shown only when nothing was loaded before.
			if (activity.downloadItems == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailure(HttpException exception, String content) {
		activity.downloadLoading = false;
		// The failure affects the UI only while this order is selected.
		if (activity.sortOrder == "total_download") {
			activity.loadingView.setVisibility(View.GONE);
			if (activity.downloadItems == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
