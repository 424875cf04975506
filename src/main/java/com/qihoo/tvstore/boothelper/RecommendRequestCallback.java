/*
 * Receives the recommendation HTTP response for BootHelperActivity and posts parsing to the UI
 * thread through RecommendParseRunnable. A failed request is dropped, so no tip appears and the
 * pending list does not advance.
 */
package com.qihoo.tvstore.boothelper;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * 开机助手的推荐请求回调
 */
class RecommendRequestCallback extends HttpCallback<String> {
    final BootHelperActivity activity;

    RecommendRequestCallback(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> t) {
        activity.runOnUiThread(new RecommendParseRunnable(this, t));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
