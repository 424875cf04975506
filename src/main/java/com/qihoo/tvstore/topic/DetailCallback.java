package com.qihoo.tvstore.topic;

import android.view.View;

import com.qihoo.tvstore.info.parse.TopicDetailParse;

import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Hands the topic's apps to the activity, which shows the empty view when there are none.
 */
class DetailCallback extends HttpCallback<String> {

    final TopicDetailActivity activity;

    DetailCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        activity.showDetail(new TopicDetailParse().parse(response.result));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
