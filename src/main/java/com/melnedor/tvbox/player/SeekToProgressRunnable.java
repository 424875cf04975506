/*
 * Seeks playback to the progress bar's current value and then clears the seeking flag.
 */
package com.melnedor.tvbox.player;

class SeekToProgressRunnable implements Runnable {
    SeekToProgressRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        if (playerView.callback != null) {
            playerView.callback.seekPosition(playerView.progressBar.getProgress());
            // With no callback the seek is skipped and seeking stays true.
            playerView.seeking = false;
        }
    }

    final PlayerView playerView;
}
