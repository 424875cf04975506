package com.qihoo.tvstore.topic;

import android.view.View;

import com.qihoo.tvstore.info.TopicListInfo;
import com.qihoo.tvstore.info.parse.TopicListParse;

import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Hands the topic list to the activity; no topics shows the empty view.
 */
class TopicsCallback extends HttpCallback<String> {

    final TopicActivity activity;

    TopicsCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        activity.loadingView.setVisibility(View.GONE);
        TopicListInfo info = new TopicListParse().parse(response.result);
        if (info == null || info.data == null || info.data.size() <= 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        activity.showTopics(info);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
