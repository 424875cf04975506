/*
 * On click, closes the history dialog if one is open and starts playback with the saved record
 * dropped and released cleared; with no dialog open it does nothing.
 */
package com.qihoo.tvstore.play;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onClick(View v) {
        if(activity.historyDialog != null) {
            activity.historyDialog.dismiss();
            activity.historyDialog = null;
            activity.playRecord = null;
            activity.released = false;
            activity.startPlay();
        }
    }
}
