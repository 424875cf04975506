/*
 * Clears the player activity's seeking flag once the media player reports that a seek has
 * completed, logging the event first.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerSeekListener implements GMediaPlayer.OnSeekCompleteListener {
    final PlayerActivity activity;

    PlayerSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(GMediaPlayer mp) {
        Logger.debug("GMediaPlayer", "onSeekComplete");
        activity.seeking = false;
    }
}
