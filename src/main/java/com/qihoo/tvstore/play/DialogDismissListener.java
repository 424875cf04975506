/*
 * When the dialog closes, cancels the activity's hide-control timer and, only if a timer was
 * running, also clears the saved play record.
 */
package com.qihoo.tvstore.play;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    DialogDismissListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        //定时器停止
        if(activity.hideControlTimer != null) {
            activity.hideControlTimer.cancel();
            activity.hideControlTimer = null;
            activity.playRecord = null;
        }
    }
}
