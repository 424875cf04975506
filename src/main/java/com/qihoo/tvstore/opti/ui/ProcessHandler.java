/*
 * UI-thread handler for OptiProcessActivity that turns message codes from ProgressRunnable,
 * BallRunnable and the activity into view changes. Code 2 moves the ball and 7 removes one item
 * view. Code 3 shows the result text once the runnable finds the list empty. Codes 4 and 5 show
 * and hide the dialog, with 5 also asking for the finish message. Code 1 broadcasts the remaining
 * percent and finishes.
 */
package com.qihoo.tvstore.opti.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.qihoo.tvstore.index.MainActivity;

class ProcessHandler extends Handler {
    final OptiProcessActivity activity;
    ProcessHandler(OptiProcessActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MainActivity.needsRefresh = false;
                Intent intent = new Intent("com.qihoo.tvstore.receiver.MainManagerReceiver.action.REFRESH_FREE_MEM_PERCENT");
                intent.putExtra("freeMemPercent", this.activity.remainingPercent);
                this.activity.sendBroadcast(intent);
                this.activity.finish();
                break;
            case 2:
                this.activity.updateBall(msg.arg1);
                break;
            case 3:
                // Equal remaining and starting percentages show the no-need text instead of the
                // freed size.
                if (this.activity.remainingPercent == this.activity.freeMemPercent) {
                    this.activity.showNoNeedText();
                } else {
                    this.activity.showReleaseText(this.activity.freedSize, this.activity.remainingPercent);
                }
                this.activity.stopBall();
                this.activity.animateTitleIn();
                break;
            case 4:
                this.activity.showDialogIn();
                break;
            case 5:
                this.activity.hideDialogOut();
                this.activity.sendFinishMessage();
                break;
            case 6:
                this.activity.finish();
                break;
            case 7:
                // arg1 is the index BallRunnable put in the message.
                this.activity.appListContainer.removeView(this.activity.itemViews.get(msg.arg1));
                break;
            case 8:
                this.activity.sendDelayedMessage();
                break;
            case 10:
                this.activity.hideDialogOut();
                break;
        }
    }
}
