/*
 * Handles CleanManager's three message codes: result (1), update after clean (2) and the clean
 * timeout (3). It updates the scanned and ready flags and forwards to the listener when one is
 * set.
 */
package com.qihoo.tvstore.opti;

import android.os.Handler;
import android.os.Message;

import com.qihoo.tvstore.index.MainActivity;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

class CleanManagerHandler extends Handler {
    final CleanManager manager;

    CleanManagerHandler(CleanManager manager) {
        // The no-argument Handler binds to the looper of the thread that constructs the
        // CleanManager.
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.scanned = true;
                if (manager.listener != null) {
                    List<ProcessInfo> results = (List<ProcessInfo>) msg.obj;
                    manager.listener.onResult(msg.arg1, results, msg.arg2);
                }
                break;
            case 2:
                manager.scanned = false;
                if (manager.listener != null) {
                    // Passes manager.progress as read now, not the arg2 stored when the message
                    // was posted.
                    manager.listener.onUpdate(msg.arg1,manager.progress);
                }
                break;
            case 3:
                // The timeout re-enables cleaning and sets MainActivity.needsRefresh.
                MainActivity.needsRefresh = true;
                manager.ready = true;
                break;
            default:
                break;
        }
    }
}
