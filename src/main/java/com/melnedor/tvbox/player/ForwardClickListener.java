/*
 * On click, when a callback exists, pauses playback and schedules the next-episode runnable for
 * 200 ms later.
 */
package com.melnedor.tvbox.player;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    ForwardClickListener(PlayerView view) {
        playerView = view;
    }

    public void onClick(View view) {
        if (playerView.callback != null) {
            playerView.pause();
            // Removing the runnable before posting it means rapid clicks leave one pending switch,
            // which runs 200 ms after the last click.
            playerView.uiHandler.removeCallbacks(playerView.forwardRunnable);
            playerView.uiHandler.postDelayed(playerView.forwardRunnable, 200L);
        }
    }

    final PlayerView playerView;
}
