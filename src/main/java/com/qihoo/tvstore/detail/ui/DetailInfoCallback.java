/*
 * Handles the HTTP reply for an app's detail. A successful string body is parsed by DetailParse
 * into a DetailInfo and handed to the activity to draw. A failure hides the loading view and shows
 * the empty view instead.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.info.parse.DetailParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class DetailInfoCallback extends HttpCallback<String> {

    final DetailActivity activity;

    DetailInfoCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        DetailParse parse = new DetailParse();
        // response.result is the body as a String, as typed by HttpCallback<String>.
        DetailInfo info = parse.parse(response.result);

        activity.showDetail(info);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The error and message are not shown; the user only sees the empty view.
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

}
