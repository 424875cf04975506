/*
 * Tracks stalls from info callbacks: code 701 shows the controls and opens a stall interval, codes
 * 702 and 3 hide them and add the interval to totalStallMillis. The latest code goes to
 * pendingErrorCount for the video-size listener.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerInfoListener implements GMediaPlayer.OnInfoListener {
    PlayerInfoListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public boolean onInfo(GMediaPlayer mp, int what, int extra)
    {
        //卡顿监听接口
        Logger.d("GMediaPlayer", "onInfo--what="+what);
        //what的值可能是701、702、3、802等其中之一
        activity.pendingErrorCount = what;
        if (what == 701) {
            Logger.d("GMediaPlayer", "start");
            activity.setControlsVisible(true);
            if (activity.playInfo != null) {
                activity.startupMillis++;
                activity.lastStallMillis = System.currentTimeMillis();
            }
        }
        else if (what == 702 || what == 3) {
            Logger.d("GMediaPlayer", "end");
            activity.setControlsVisible(false);
            if (activity.playInfo != null && activity.lastStallMillis > 0) {
                // Example: a stall opened at 10,000 ms and closed at 12,500 ms adds 2,500 ms;
                // lastStallMillis 0 marks no open interval, so a second close adds nothing.
                activity.totalStallMillis = (activity.totalStallMillis + (System.currentTimeMillis() - activity.lastStallMillis));
                activity.lastStallMillis = 0;
            }
        }
        else if (what == 802) {
            Logger.d("GMediaPlayer", "update");
        }
        return true;
    }
}
