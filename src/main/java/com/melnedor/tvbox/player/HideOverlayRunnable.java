/*
 * Hides the player's panel view by setting it GONE, and does nothing when the panel is null or not
 * currently shown.
 */
package com.melnedor.tvbox.player;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    HideOverlayRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        if (playerView.panelView != null && playerView.panelView.isShown()) {
            playerView.panelView.setVisibility(View.GONE);
        }
    }

    final PlayerView playerView;
}
