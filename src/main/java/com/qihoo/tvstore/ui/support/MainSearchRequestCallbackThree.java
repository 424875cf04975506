/*
 * Handles the search request's string response. On success, CategoryParse builds a CategoryInfo
 * for onSearchResult. On failure, the loading view is hidden, any stored results are emptied and
 * the empty view is shown.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class MainSearchRequestCallbackThree extends HttpCallback<String> {

    final MainSearchLayout parent;

    MainSearchRequestCallbackThree(MainSearchLayout layout) {
        parent = layout;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        CategoryInfo info = new CategoryParse().parse(response.result);
        parent.onSearchResult(info);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        parent.loadingView.setVisibility(View.GONE);

        // The null checks cover a failure that arrives before any result was stored. When a list
        // exists, the adapter is refreshed with it once it is empty.
        if (parent.searchCategory != null && parent.searchCategory.data != null) {
            parent.searchCategory.data.clear();
            parent.searchAdapter.setItems(parent.searchCategory.data);
        }
        parent.emptyView.setVisibility(View.VISIBLE);
    }
}
