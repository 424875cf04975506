/*
 * Handles keys on a dialog: Back dismisses it, drops the saved play record, clears the released
 * flag and starts playback without the record.
 */
package com.qihoo.tvstore.play;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    DialogKeyListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.playRecord = null;
            activity.released = false;
            activity.startPlay();
        }
        // Returning false even for Back lets the dialog's own key handling still run after this.
        return false;
    }
}
