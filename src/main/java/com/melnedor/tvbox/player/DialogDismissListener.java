/*
 * Resumes playback when a dialog closes, but only if the media player reports it is paused; in any
 * other state the dismissal changes nothing.
 */
package com.melnedor.tvbox.player;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    DialogDismissListener(PlayerView view) {
        playerView = view;
    }

    public void onDismiss(DialogInterface dialog) {
        if (playerView.mediaPlayer.isPause()) {
            playerView.play();
        }
    }

    final PlayerView playerView;
}
