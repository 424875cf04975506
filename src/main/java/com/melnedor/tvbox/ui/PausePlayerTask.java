/*
 * Runnable that pauses the activity's media player, reading the player field when it runs rather
 * than when it is built.
 */
package com.melnedor.tvbox.ui;

class PausePlayerTask implements Runnable {
    final PlayerActivity activity;

    PausePlayerTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.pause();
    }
}
