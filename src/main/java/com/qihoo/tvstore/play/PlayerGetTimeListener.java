/*
 * When the player reports its time, reads the duration from the media player, stores it in
 * totalMilliSeconds, passes it to the player view and only then enables D-pad input on that view.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerGetTimeListener implements GMediaPlayer.OnGetTimeListener {
    PlayerGetTimeListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onGetTime() {
        //获取播放时间的接口
        Logger.d("GMediaPlayer", "onGetTime");
        activity.totalMilliSeconds = activity.mediaPlayer.getDuration();
        activity.playerView.setDuration(activity.totalMilliSeconds);
        activity.playerView.setDpadEnabled(true);
    }
}
