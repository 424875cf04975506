/*
 * Runs on the handler's thread for the cache activity: message 4 shows the dialog, 5 hides it, and
 * any other code is ignored.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Handler;
import android.os.Message;

class CacheHandler extends Handler {
    final OptiCacheActivity activity;
    CacheHandler(OptiCacheActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 4:
                activity.showDialogIn();
                break;
            case 5:
                this.activity.hideDialogOut();
                break;

        }
    }
}
