/*
 * Receives the player's completion callback, logs it and hands control to the activity's
 * onPlayComplete; the listener keeps no state of its own.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerCompletionListener implements GMediaPlayer.OnCompletionListener {

    PlayerCompletionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    final PlayerActivity activity;

    @Override
    public void onCompletion(GMediaPlayer mp) {
        //播放完成接口
        Logger.d("GMediaPlayer", "onCompletion");
        activity.onPlayComplete();
    }
}
