/*
 * On each position update, stores the position, ends the released or readyToStart phase once the
 * position moves, then updates the seek bar only if the player view is prepared and not loading.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;

class PlayerPositionListener implements GMediaPlayer.OnPositionChangeListener {
    PlayerPositionListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onPlayPositionChanged(GMediaPlayer mp, int position) {
        //获取播放位置的接口
        activity.currentMilliSeconds = position;
        int duration = mp.getDuration();

        if(activity.released) {
            // While released, playRetryCount holds the first nonzero position as a reference; e.g.
            // 5000 is stored, a repeat 5000 keeps waiting, and 5400 hides controls and clears
            // released.
            if(activity.playRetryCount == 0) {
                activity.playRetryCount = position;
            } else if(activity.playRetryCount != position){
                activity.setControlsVisible(false);
                activity.released = false;
            }
        } else if(activity.readyToStart) {
            // Controls stay shown while the position is 0 and hide at the first nonzero position,
            // which also ends readyToStart.
            if(position == 0) {
                activity.setControlsVisible(true);
            } else {
                activity.setControlsVisible(false);
                activity.readyToStart = false;
            }
        }

        if(activity.playerView != null) {
            if (!activity.playerView.isPrepared() || activity.playerView.isLoading()) {
                return;
            }
            //更新进度条
            activity.updateSeekBar(position, duration);
        }
    }
}
