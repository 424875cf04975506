/*
 * Runs when a source finishes preparing: clears the retry counter so later failures get the full
 * budget, cancels the prepare timeout, resumes or starts playback, then reports PLAY_START.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.PlayReport;

class PreparedListener implements GMediaPlayer.OnPreparedListener {
    final PlayerActivity activity;

    PreparedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(GMediaPlayer gMediaPlayer) {
        Logger.d("PlayerActivity", "setOnPreparedListener>>>>onPrepared");
        activity.retryCount = 0;
        if (activity.timeoutHandler != null) {
            activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
        }
        activity.resumeAfterPrepare();
        // PLAY_START goes through reportPlayFailed, which sends any flag other than PLAY_END.
        if (activity.playInfo != null) {
            activity.reportPlayFailed(PlayReport.PLAY_START);
        }
    }
}
