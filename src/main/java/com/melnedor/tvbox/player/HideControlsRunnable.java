package com.melnedor.tvbox.player;

class HideControlsRunnable implements Runnable {
    HideControlsRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        playerView.hideControls();
    }

    final PlayerView playerView;
}
