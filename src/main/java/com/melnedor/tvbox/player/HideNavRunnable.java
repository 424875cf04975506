package com.melnedor.tvbox.player;

class HideNavRunnable implements Runnable {
    HideNavRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        playerView.hideNavButtons();
    }

    final PlayerView playerView;
}
