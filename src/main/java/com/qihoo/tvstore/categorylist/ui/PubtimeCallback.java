/*
 * Handles the response for a page of the pubtime-ordered list. It appends the parsed items to the
 * activity's list and advances the paging offset. The loading flag is cleared first on every path,
 * so the scroll listener can request again.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class PubtimeCallback extends HttpCallback<String> {

	final CategoryListActivity activity;

	PubtimeCallback(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse2<String> response) {

		activity.pubtimeLoading = false;

		CategoryInfo categoryInfo = new CategoryParse().parse(response.result);
		if (categoryInfo != null && categoryInfo.data != null) {
			// Each page replaces the stored total with the server's count. A non-numeric count
			// makes parseInt throw.
			activity.pubtimeTotal = Integer.parseInt(categoryInfo.total);
			// The offset advances by a fixed 50, however many items arrived.
			activity.pubtimeOffset += 50;
			if (activity.pubtimeItems != null) {
				activity.pubtimeItems.addAll(categoryInfo.data);
			} else {
				// On the first page, the loading indicator is hidden and the parsed list is
				// adopted as the item list.
				activity.loadingView.setVisibility(View.GONE);
				activity.pubtimeItems = categoryInfo.data;
			}
			// The list is redrawn only while this order is shown. Otherwise the data is kept for
			// later.
			if (activity.sortOrder == "pubtime") {
				activity.refreshPubtimeList();
			}
		} else {
			activity.loadingView.setVisibility(View.GONE);
			// The empty view appears only if no page has ever loaded, so earlier results stay
			// visible.
			if (activity.pubtimeItems == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailure(HttpException exception, String content) {
		activity.pubtimeLoading = false;
		// The visible UI is touched only while this order is the one shown.
		if (activity.sortOrder == "pubtime") {
			activity.loadingView.setVisibility(View.GONE);
			if (activity.pubtimeItems == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
