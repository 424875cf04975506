/*
 * Runnable that pauses the activity's media player when it runs.
 */
package com.qihoo.tvstore.play;

class PausePlaybackTask implements Runnable {
    PausePlaybackTask(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void run() {
        activity.mediaPlayer.pause();
    }
}
