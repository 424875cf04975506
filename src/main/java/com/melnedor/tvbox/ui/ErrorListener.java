/*
 * Routes player errors into the activity's failure path: report PLAY_ERROR, then try another
 * source.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.PlayReport;

class ErrorListener implements GMediaPlayer.OnErrorListener {
    final PlayerActivity activity;

    ErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(GMediaPlayer gMediaPlayer, int what, int extra) {
        Logger.d("GMediaPlayer", "onError>..what=" + what + " extra=" + extra);
        // A finishing activity only cancels the pending prepare timeout, so no switch or report
        // starts during teardown.
        if (activity.isFinishing()) {
            if (activity.timeoutHandler != null) {
                activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
            }
        } else {
            activity.reportPlayFailed(PlayReport.PLAY_ERROR);
            activity.tryNextSource();
        }
        // Returning true marks the error as handled.
        return true;
    }
}
