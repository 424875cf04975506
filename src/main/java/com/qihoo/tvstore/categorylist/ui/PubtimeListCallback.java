/*
 * Handles one publish-time page. It clears the in-flight flag, parses the body, then either
 * appends the page to the activity's publish-time list or starts that list, and rebinds the grid
 * if publish time is the current sort. A missing result or a failed request hides the loading view
 * and shows the empty view only if no page has loaded yet.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class PubtimeListCallback extends HttpCallback<String> {
    final CategoryListActivity activity;

    PubtimeListCallback(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        // Cleared first so the scroll listener can request again whatever the outcome.
        activity.pubtimeLoading = false;
        CategoryParse categoryParse = new CategoryParse();
        CategoryInfo categoryInfo = categoryParse.parse(response.result);
        if (categoryInfo != null && categoryInfo.data != null) {
            // The total arrives as a string. The offset grows by the page size, so a total of 120
            // stops paging after offsets 0, 50 and 100.
            activity.pubtimeTotal = Integer.parseInt(categoryInfo.total);
            activity.pubtimeOffset += 50;
            if (activity.pubtimeItems != null) {
                activity.pubtimeItems.addAll(categoryInfo.data);
            } else {
                // Only the first page hides the loading view, since only the first request showed
                // it.
                activity.loadingView.setVisibility(View.GONE);
                activity.pubtimeItems = categoryInfo.data;
            }
            if (activity.sortBy == "pubtime") {
                activity.refreshPubtimeAdapter();
            }
        } else {
            activity.loadingView.setVisibility(View.GONE);
            if (activity.pubtimeItems == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.pubtimeLoading = false;
        // Views change only while this sort is showing, so a late failure for the hidden list
        // leaves the visible one alone.
        if (activity.sortBy == "pubtime") {
            activity.loadingView.setVisibility(View.GONE);
            if (activity.pubtimeItems == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
