/*
 * Each click flips the activity's accelerating flag through setAccelerating, then calls
 * refreshState so the screen shows the new state.
 */
package com.qihoo.tvstore.videoacceleration;

import android.view.View;

/**
 * 点击事件
 */
class ToggleClickListener implements View.OnClickListener {

    final VideoAccelerationActivity activity;

    ToggleClickListener(VideoAccelerationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.accelerating) {
            activity.setAccelerating(false);
        } else {
            activity.setAccelerating(true);
        }

        activity.refreshState();
    }
}
