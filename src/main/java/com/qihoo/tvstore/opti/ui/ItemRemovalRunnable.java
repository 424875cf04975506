/*
 * Runs off the UI thread: after 700 ms it sends the activity's handler one message with what 7 for
 * each index of itemViews, with the index in arg1, spaced out by sleeps. The loop re-reads the
 * list size on each pass, so a list that shrinks meanwhile gets fewer messages.
 */
package com.qihoo.tvstore.opti.ui;

import android.os.Message;

class ItemRemovalRunnable implements Runnable {
    final OptiProcessActivity activity;

    ItemRemovalRunnable(OptiProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < activity.itemViews.size(); i++) {
            Message message = activity.handler.obtainMessage();
            message.what = 7;
            message.arg1 = i;

            // Indexes 3, 6, 9 and so on get an extra 200 ms pause, so messages 0 to 2 arrive 150
            // ms apart and each later group of three starts 350 ms after the message before it.
            if (i >= 3 && (i % 3 == 0)) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            activity.handler.sendMessage(message);
        }
    }
}
