/*
 * Asks the player callback to advance one episode by passing 1 to changeEpisode, and does nothing
 * when no callback is set.
 */
package com.melnedor.tvbox.player;

class ForwardRunnable implements Runnable {
    ForwardRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        if (playerView.callback != null) {
            playerView.callback.changeEpisode(1);
        }
    }

    final PlayerView playerView;
}
