/*
 * HTTP callback typed for a String response body, passed to the POST in OptiProcessActivityV2 that
 * uploads the ignore list.
 */
package com.qihoo.tvstore.opti.ui;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class FetchCallback extends HttpCallback<String> {
    final OptiProcessActivityV2 activity;
    FetchCallback(OptiProcessActivityV2 activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpResponse2<String> response) {
        String result = response.result;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
