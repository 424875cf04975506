/*
 * Handles the HTTP string response of a category request for the activity: it passes the parsed
 * body to the activity on success and shows the empty view on failure.
 */
package com.qihoo.tvstore.hotapp.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class CategoryLoadCallback extends HttpCallback<String> {

    @Override
    public void onSuccess(HttpResponse<String> response) {
        // Hidden first in both callbacks, so the loading view is gone whatever the outcome.
        activity.loadingView.setVisibility(View.GONE);
        // The raw body is parsed here, and showCategories chooses between the grid and the empty
        // view.
        CategoryInfo info = new CategoryParse().parse(response.result);
        activity.showCategories(info);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    final HotAppActivity activity;

    CategoryLoadCallback(HotAppActivity activity) {
        this.activity = activity;
    }
}
