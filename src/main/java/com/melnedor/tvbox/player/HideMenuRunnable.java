package com.melnedor.tvbox.player;

class HideMenuRunnable implements Runnable {
    HideMenuRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        playerView.dismissMenu();
    }

    final PlayerView playerView;
}
