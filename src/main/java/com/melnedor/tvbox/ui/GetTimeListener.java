/*
 * When the player signals that timing is available, copies its duration into the PlayerView so the
 * progress bar gets its scale.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class GetTimeListener implements GMediaPlayer.OnGetTimeListener {
    final PlayerActivity activity;

    GetTimeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetTime() {
        Logger.d("GMediaPlayer", "onGetTime");
        activity.playerView.setDuration(activity.mediaPlayer.getDuration());
    }
}
