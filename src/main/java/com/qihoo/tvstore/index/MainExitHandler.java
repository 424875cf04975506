package com.qihoo.tvstore.index;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100, posted 2000 ms after the first back press, ends the exit window. Other codes are
 * ignored.
 */
class MainExitHandler extends Handler {
    final MainActivity activity;

    MainExitHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            activity.exitPending = false;
            break;
        default:
            break;
        }
    }
}
