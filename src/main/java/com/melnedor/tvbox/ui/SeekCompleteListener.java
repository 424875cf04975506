/*
 * Clears the activity's seeking flag and logs the event when the player reports that a seek has
 * finished.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class SeekCompleteListener implements GMediaPlayer.OnSeekCompleteListener {
    final PlayerActivity activity;

    SeekCompleteListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(GMediaPlayer mp) {
        Logger.d("GMediaPlayer", "onSeekComplete");
        activity.seeking = false;
    }
}
