package com.qihoo.tvstore.topic;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.detail.ui.DetailActivity;

/**
 * Opens the detail of the chosen app of the topic.
 */
class AppClickListener implements View.OnClickListener {

    final TopicDetailActivity activity;
    private final int position;

    AppClickListener(TopicDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("appid", activity.appItems.get(position).getAppid());
        activity.startActivity(intent);
    }
}
