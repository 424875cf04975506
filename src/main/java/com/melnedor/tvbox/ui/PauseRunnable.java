/*
 * Pauses the activity's current player; pausePlayback runs it on a new thread.
 */
package com.melnedor.tvbox.ui;

class PauseRunnable implements Runnable {
    final PlayerActivity activity;

    PauseRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.pause();
    }
}
