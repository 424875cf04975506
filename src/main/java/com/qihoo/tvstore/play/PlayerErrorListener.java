/*
 * Handles player errors: while the activity is finishing it only cancels the pending prepare
 * timeout; otherwise it reports a play error and moves to the next source.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.PlayReport;

class PlayerErrorListener implements GMediaPlayer.OnErrorListener {
    PlayerErrorListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public boolean onError(GMediaPlayer mp, int what, int extra) {
        Logger.d("GMediaPlayer", "onError>..what="+what+" extra="+extra);
        if(activity.isFinishing())
        {
            // prepareHandler can be null, so the check guards removal of the prepare timeout
            // callback.
            if(activity.prepareHandler != null) {
                activity.prepareHandler.removeCallbacks(activity.prepareTimeoutRunnable);
            }
            return true;
        }
        //视频播放报错，出错上报
        activity.reportPlayFailed(PlayReport.PLAY_ERROR);
        activity. switchToNextSource();
        return true;
    }

}
