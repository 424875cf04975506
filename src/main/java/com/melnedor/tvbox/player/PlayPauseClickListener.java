/*
 * Starts playback on click when the media player is not playing. A click during playback does
 * nothing, so this button never pauses.
 */
package com.melnedor.tvbox.player;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener {
    PlayPauseClickListener(PlayerView view) {
        playerView = view;
    }

    public void onClick(View view) {
        if (!playerView.mediaPlayer.isPlaying()) {
            playerView.play();
        }
    }

    final PlayerView playerView;
}
