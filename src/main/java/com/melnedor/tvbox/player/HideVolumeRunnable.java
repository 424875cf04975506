package com.melnedor.tvbox.player;

import android.view.View;

class HideVolumeRunnable implements Runnable {
    HideVolumeRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        if (playerView.volumePanel != null) {
            playerView.volumePanel.setVisibility(View.GONE);
        }
    }

    final PlayerView playerView;
}
