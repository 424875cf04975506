/*
 * Turns the delayed what=0 message from scheduleAutoClose into the activity's exit animation;
 * other message codes do nothing.
 */
package com.qihoo.tvstore.boothelper;

import android.os.Handler;
import android.os.Message;

/**
 * 开机助手的handler
 */
class HelperHandler extends Handler {
    final BootHelperActivity activity;

    HelperHandler(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 关闭
                activity.playEndAnimation();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
