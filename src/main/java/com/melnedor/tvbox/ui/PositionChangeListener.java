/*
 * Uses position ticks to decide when playback has really started and to drive the progress bar.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;

class PositionChangeListener implements GMediaPlayer.OnPositionChangeListener {
    final PlayerActivity activity;

    PositionChangeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayPositionChanged(GMediaPlayer gMediaPlayer, int curPosition) {
        int duration = gMediaPlayer.getDuration();
        // After a player replacement, a zero position is not recorded, and the overlay hides once
        // a later position differs. Example: 0, 1200, 1200, 1700 hides at 1700.
        if (activity.awaitingFirstPosition) {
            if (activity.firstPosition == 0) {
                activity.firstPosition = curPosition;
            } else if (activity.firstPosition != curPosition) {
                activity.showControls(false);
                activity.awaitingFirstPosition = false;
            }
        } else if (activity.initialAutoPlay) {
            if (curPosition == 0) {
                activity.showControls(true);
            } else {
                activity.showControls(false);
                activity.initialAutoPlay = false;
            }
        }
        // Progress is pushed only while the D-pad is enabled and the controls are not shown.
        if (activity.playerView != null && activity.playerView.isDpadEnabled() && !activity.playerView.isControlsShown()) {
            activity.updateProgress(curPosition, duration);
        }
    }
}
