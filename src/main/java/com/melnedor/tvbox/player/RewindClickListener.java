/*
 * On click, when a callback exists, pauses and schedules the previous-episode runnable for 200 ms
 * later. Clicks within that window restart the delay, so one switch runs.
 */
package com.melnedor.tvbox.player;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    RewindClickListener(PlayerView view) {
        playerView = view;
    }

    public void onClick(View view) {
        if (playerView.callback != null) {
            playerView.pause();
            playerView.uiHandler.removeCallbacks(playerView.rewindRunnable);
            playerView.uiHandler.postDelayed(playerView.rewindRunnable, 200L);
        }
    }

    final PlayerView playerView;
}
