/*
 * Handles messages for OptiCacheActivity: what 4 shows the activity's dialog, what 5 hides it, and
 * any other code is ignored.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Handler;
import android.os.Message;

class OptiCacheHandler extends Handler {
    final OptiCacheActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so this must
     * be built on a thread that has one, such as the UI thread.
     */
    OptiCacheHandler(OptiCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                activity.showDialog();
                break;

            case 5:
                activity.hideDialog();
                break;
        }
    }
}
