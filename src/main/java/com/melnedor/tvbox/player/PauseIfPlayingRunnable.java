/*
 * Pauses the player view only if its media player is currently playing; in any other state running
 * it does nothing.
 */
package com.melnedor.tvbox.player;

class PauseIfPlayingRunnable implements Runnable {
    PauseIfPlayingRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        if (playerView.mediaPlayer.isPlaying()) {
            playerView.pause();
        }
    }

    final PlayerView playerView;
}
