/*
 * On successful preparation, resets retryCount, cancels the pending prepare timeout if a prepare
 * handler exists, then lets the activity's checkResumeOrPlay decide how playback continues.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerPreparedListener implements GMediaPlayer.OnPreparedListener {
    PlayerPreparedListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onPrepared(GMediaPlayer mp) {
        //准备成功接口
        Logger.d("PlayerActivity","setOnPreparedListener>>>>onPrepared");
        activity.retryCount = 0;
        if(activity.prepareHandler != null) {
            // Cancelling here keeps the timeout from firing after preparation has already
            // succeeded.
            activity.prepareHandler.removeCallbacks(activity.prepareTimeoutRunnable);
        }
        activity.checkResumeOrPlay();
    }
}
