/*
 * Watches each position update from the player to clear the loading indicator once playback really
 * moves, and to refresh the on-screen progress. It reads and writes flags shared with
 * PlayerActivity. waitingPositionChange is handled first, and waitingForStart is only looked at
 * after the first flag has been cleared.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;

class PositionListener implements GMediaPlayer.OnPositionChangeListener {
    final PlayerActivity activity;

    PositionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayPositionChanged(GMediaPlayer mp, int position) {
        int duration = mp.getDuration();
        if (activity.waitingPositionChange) {
            // The first nonzero position becomes the baseline, and loading is hidden only when a
            // later update differs: a baseline of 5000 followed by 5400 clears it.
            if (activity.startPosition == 0) {
                activity.startPosition = position;
            } else if (activity.startPosition != position) {
                activity.showLoading(false);
                activity.waitingPositionChange = false;
            }
        } else if (activity.waitingForStart) {
            if (position == 0) {
                activity.showLoading(true);
            } else {
                activity.showLoading(false);
                activity.waitingForStart = false;
            }
        }

        // Progress is pushed only while the controller is visible and not being dragged, so a
        // user's seek is not overwritten.
        if (activity.controller != null && activity.controller.isShowing() && !activity.controller.isSeeking()) {
            activity.updateProgress(position, duration);
        }
    }
}
