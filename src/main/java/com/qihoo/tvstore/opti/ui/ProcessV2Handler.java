/*
 * Receives the delayed clean-done message from onUpdate on the UI thread. It unpacks the
 * ProgressInfo into onCleanDone and broadcasts remaining as the new free-memory percent.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Handler;
import android.os.Message;

class ProcessV2Handler extends Handler {
    final OptiProcessActivityV2 activity;
    ProcessV2Handler(OptiProcessActivityV2 activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case OptiProcessActivityV2.MSG_CLEAN_DONE:
                ProgressInfo progress = (ProgressInfo)msg.obj;
                activity.onCleanDone(progress.percent, progress.remaining);
                activity.broadcastFreeMemPercent(progress.remaining);
                break;
        }
    }
}
