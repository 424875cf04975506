/*
 * Handler on the creating thread's looper that passes progress messages to the activity's
 * handleProgress.
 */
package com.melnedor.tvbox.ui;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
    final PlayerActivity activity;

    PlayerHandler(PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10001:
            // For what 10001, obj must be an Integer; a null or another type fails at this cast or
            // unboxing. Every other what is ignored.
            int progress = (Integer) msg.obj;
            activity.handleProgress(progress);
            break;
        }

    }
}
