package com.qihoo.tvstore.topic;

import android.view.View;

import com.qihoo.tvstore.info.parse.TopicDetailParse;

import org.seldefen.lib.http.a.d;
import org.seldefen.lib.http.e;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Hands the topic's apps to the activity, which shows the empty view when there are none.
 */
class DetailCallback extends d<String> {

    final TopicDetailActivity activity;

    DetailCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e<String> response) {
        activity.showDetail(new TopicDetailParse().parse(response.a));
    }

    @Override
    public void a(HttpException error, String msg) {
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
