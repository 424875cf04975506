package com.qihoo.tvstore.hotapp.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.a.d;
import org.seldefen.lib.http.e;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Handles the hot app list response for HotAppActivity.
 */
class CategoryLoadCallback extends d<String> {

    @Override
    public void a(e<String> response) {
        activity.loadingView.setVisibility(View.GONE);
        // The raw body is parsed here, and showCategories chooses between the grid and the empty
        // view.
        CategoryInfo info = new CategoryParse().parse(response.a);
        activity.showCategories(info);
    }

    @Override
    public void a(HttpException arg0, String arg1) {
        // Any HTTP failure shows the load error message already set on the empty view.
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    final HotAppActivity activity;

    CategoryLoadCallback(HotAppActivity activity) {
        this.activity = activity;
    }
}
