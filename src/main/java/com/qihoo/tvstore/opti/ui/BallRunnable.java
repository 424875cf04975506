/*
 * Background runnable that waits 700 ms and then posts message 7 for each entry of the activity's
 * itemViews, with the index in arg1. ProcessHandler then removes those item views on the UI thread
 * one after another.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Message;

class BallRunnable implements Runnable {
    final OptiProcessActivity activity;

    BallRunnable(OptiProcessActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
        }
        for (int i = 0; i < this.activity.itemViews.size(); i++) {
            Message msg = this.activity.handler.obtainMessage(7, i, 0);
            long delay = 150;
            // Every third index from 3 on (3, 6, 9) waits 350 ms instead of 150 ms, so removals
            // come in groups of three.
            if (i >= 3 && i % 3 == 0) {
                delay = 150 + 200;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e2) {
            }
            this.activity.handler.sendMessage(msg);
        }
    }
}
