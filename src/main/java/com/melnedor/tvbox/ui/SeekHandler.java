/*
 * Replays a delayed seek: messages with what 10001, posted by seekTo while the duration is
 * unknown, call seekTo again with the boxed position.
 */
package com.melnedor.tvbox.ui;

import android.os.Handler;
import android.os.Message;

class SeekHandler extends Handler {
    final PlayerActivity activity;

    SeekHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10001) {
            int arg1 = (int) msg.obj;
            activity.seekTo(arg1);
        }
    }
}
