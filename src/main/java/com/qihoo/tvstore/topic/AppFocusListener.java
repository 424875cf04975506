package com.qihoo.tvstore.topic;

import android.view.View;

/**
 * Enlarges the focused app of the topic and restores the one left.
 */
class AppFocusListener implements View.OnFocusChangeListener {

    final TopicDetailActivity activity;

    AppFocusListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.focusAnimator = v.animate();
        if (hasFocus) {
            activity.enlargeItem(v);
        } else {
            activity.restoreItem(v);
        }
    }
}
