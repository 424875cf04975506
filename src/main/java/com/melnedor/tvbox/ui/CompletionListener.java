/*
 * Forwards the player's end-of-media event to PlayerActivity.onPlayCompleted, which then plays the
 * next episode, another random short, or exits the player.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class CompletionListener implements GMediaPlayer.OnCompletionListener {
    final PlayerActivity activity;

    CompletionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(GMediaPlayer gMediaPlayer) {
        Logger.d("GMediaPlayer", "onCompletion");
        activity.onPlayCompleted();
    }
}
