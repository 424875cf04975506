/*
 * Handles a string HTTP response. On success, CategoryParse turns the body into a CategoryInfo
 * that goes to the parent's onHotResult. A failure leaves the layout as it was.
 */
package com.qihoo.tvstore.ui.support;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class MainSearchRequestCallbackTwo extends HttpCallback<String> {

    final MainSearchLayout parent;

    MainSearchRequestCallbackTwo(MainSearchLayout layout) {
        parent = layout;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        CategoryInfo info = new CategoryParse().parse(response.result);
        parent.onHotResult(info);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
    }
}
