/*
 * Treats a size report with positive width and height as visible playback: it reports PLAY_START,
 * handles control visibility and delayed hiding, records the current video and start time, and
 * cancels the prepare timeout.
 */
package com.qihoo.tvstore.play;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.PlayReport;
import com.melnedor.tvbox.utils.Logger;

class PlayerVideoSizeListener implements GMediaPlayer.OnVideoSizeChangedListener {
    PlayerVideoSizeListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onVideoSizeChanged(GMediaPlayer mp, int width, int height) {
        //获取视频宽高的回调接口
        Logger.d("GMediaPlayer", "onVideoSizeChanged-" + "width="+width+"height="+height);
        //表示播放成功了，并且播放出来了
        Logger.log("onVideoSizeChanged = oninfo_what=" + activity.pendingErrorCount);
        // A zero or negative dimension is ignored, so nothing is reported until the video has a
        // real size.
        if(width > 0 && height > 0)
        {
            activity.reportPlayFailed(PlayReport.PLAY_START);
            // If the last info code was 701, a stall is open and the controls stay visible.
            if(activity.pendingErrorCount != 701) {
                activity.setControlsVisible(false);
            }
            // centerKeyBlocked is set right after, so the delayed hide is scheduled only on the
            // first qualifying report; removing first leaves at most one pending.
            if (!activity.centerKeyBlocked) {
                activity.mainHandler.removeCallbacks(activity.hideRunnable);
                activity.mainHandler.postDelayed(activity.hideRunnable, 500);
            }
            activity.centerKeyBlocked = true;
			PlayerActivity.currentVideo = activity.playInfo;
            activity.playStartTime = System.currentTimeMillis();
            if(activity.prepareHandler != null) {
                activity.prepareHandler.removeCallbacks(activity.prepareTimeoutRunnable);
            }
        }
    }
}
