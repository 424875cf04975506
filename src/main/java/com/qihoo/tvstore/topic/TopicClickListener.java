package com.qihoo.tvstore.topic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the chosen topic's detail by its id.
 */
class TopicClickListener implements View.OnClickListener {

    final TopicActivity activity;
    private final int position;

    TopicClickListener(TopicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("subjectId", activity.topicItems.get(position).getId());
        activity.startActivity(intent);
    }
}
