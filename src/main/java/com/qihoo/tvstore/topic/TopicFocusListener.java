package com.qihoo.tvstore.topic;

import android.view.View;

/**
 * Enlarges the focused topic and restores the one left.
 */
class TopicFocusListener implements View.OnFocusChangeListener {

    final TopicActivity activity;

    TopicFocusListener(TopicActivity activity) {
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
