/*
 * Background runnable that drives OptiProcessActivity's ball through its handler. It shows the
 * dialog, steps the ball down from freeMemPercent to 0 by 5, and waits until remainingPercent is
 * nonzero and appListContainer is empty. It then posts code 3, steps back up to remainingPercent,
 * and schedules code 5 after 500 ms. Each step down sleeps delay ms; each step up sleeps at most
 * 80 ms.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Message;

class ProgressRunnable implements Runnable {
    final OptiProcessActivity activity;
    final int delay;

    ProgressRunnable(OptiProcessActivity activity, int i) {
        this.activity = activity;
        delay = i;
    }

    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(4);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        // Example: freeMemPercent 23 posts 18, 13, 8, 3 and then 0, because negatives are clamped
        // and the loop stops at exactly 0.
        int progress = activity.freeMemPercent;
        do {
            progress -= 5;
            if (progress < 0) {
                progress = 0;
            }
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = progress;
            if (activity.handler != null) {
                activity.handler.sendMessage(msg);
            }
            try {
                Thread.sleep((long) delay);
            } catch (InterruptedException e22) {
                e22.printStackTrace();
            }
        } while (progress != 0);
        // Polls every delay ms while remainingPercent is still 0 or any item view remains in the
        // container.
        while (activity.remainingPercent == 0 || activity.appListContainer.getChildCount() != 0) {
            try {
                Thread.sleep((long) delay);
            } catch (InterruptedException e222) {
                e222.printStackTrace();
            }
        }
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(3);
        }
        while (true) {
            // Climbs from 0 by 5 and clamps to the target, so remainingPercent 12 posts 5, 10 and
            // 12 and then schedules code 5.
            if (activity.remainingPercent != 0) {
                progress += 5;
                if (progress > activity.remainingPercent) {
                    progress = activity.remainingPercent;
                }
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                if (activity.handler != null) {
                    activity.handler.sendMessage(msg);
                }
                if (progress == activity.remainingPercent) {
                    if (activity.handler != null) {
                        activity.handler.sendEmptyMessageDelayed(5, 500);
                    }
                    return;
                }
            }
            try {
                if (delay > 80) {
                    Thread.sleep((long) 80);
                } else {
                    Thread.sleep((long) delay);
                }
            } catch (InterruptedException e2222) {
                e2222.printStackTrace();
            }
        }
    }
}
