/*
 * Asks the player callback to step back one episode by passing -1 to changeEpisode.
 */
package com.melnedor.tvbox.player;

class RewindRunnable implements Runnable {
    RewindRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        if (playerView.callback != null) {
            playerView.callback.changeEpisode(-1);
        }
    }

    final PlayerView playerView;
}
