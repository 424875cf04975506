/*
 * Clears the activity's seeking flag when the player reports a finished seek, so code checking
 * that flag sees the seek as done.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerSeekCompleteListener implements GMediaPlayer.OnSeekCompleteListener {
    PlayerSeekCompleteListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onSeekComplete(GMediaPlayer mp) {
        Logger.d("GMediaPlayer", "onSeekComplete");
        activity.seeking = false;
    }
}
