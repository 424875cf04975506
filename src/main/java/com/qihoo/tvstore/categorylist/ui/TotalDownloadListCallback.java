/*
 * Handles one total-download page, the sort requested when the screen opens. A page is accepted
 * only when parsing succeeds, the data list is non-empty and errno is "0". An accepted page
 * records the total, advances the offset by 50, appends to or starts the list, and rebinds the
 * grid if this sort is current. Any other result, or a failed request, hides the loading view and
 * shows the empty view when nothing has loaded yet.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class TotalDownloadListCallback extends HttpCallback<String> {
    final CategoryListActivity activity;

    TotalDownloadListCallback(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        activity.totalDownloadLoading = false;
        CategoryParse categoryParse = new CategoryParse();
        CategoryInfo categoryInfo = categoryParse.parse(response.result);
        // An empty page or a nonzero errno counts as no result, so the offset does not advance and
        // the total is not updated.
        if (categoryInfo != null && categoryInfo.data != null
                && categoryInfo.data.size() > 0 && categoryInfo.errno.equals("0")) {
            activity.totalDownloadTotal = Integer.parseInt(categoryInfo.total);
            activity.totalDownloadOffset += 50;
            if (activity.totalDownloadItems != null) {
                activity.totalDownloadItems.addAll(categoryInfo.data);
            } else {
                activity.loadingView.setVisibility(View.GONE);
                activity.totalDownloadItems = categoryInfo.data;
            }
            if (activity.sortBy == "total_download") {
                activity.refreshTotalDownloadAdapter();
            }
        } else {
            activity.loadingView.setVisibility(View.GONE);
            // Once any page has loaded, a later bad response keeps the items already shown instead
            // of switching to the empty view.
            if (activity.totalDownloadItems == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.totalDownloadLoading = false;
        // Failures touch the views only while this sort is showing.
        if (activity.sortBy == "total_download") {
            activity.loadingView.setVisibility(View.GONE);
            if (activity.totalDownloadItems == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
