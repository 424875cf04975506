/*
 * Runs on the UI thread with the scanned size and either shows the trash tip or lets the activity
 * move on to its next pending item.
 */
package com.qihoo.tvstore.boothelper;

class ClearProgressRunnable implements Runnable {
    final ClearProgressListener listener;
    final long size;

    ClearProgressRunnable(ClearProgressListener listener, long size) {
        this.listener = listener;
        this.size = size;
    }

    @Override
    public void run() {
        // Above 1024 bytes the tip is shown; 1024 or fewer bytes is treated as nothing to clean.
        if (size > 1024) {
            listener.activity.showTrashClearTip(size);
        } else {
            listener.activity.checkPendingItems();
        }
    }
}
