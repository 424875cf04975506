/*
 * Treats the first real video size as the start of playback. It hides loading unless the player is
 * buffering, sets hasVideoSize, records videoStartTime and cancels the pending timeoutTask on the
 * activity's handler.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class VideoSizeListener implements GMediaPlayer.OnVideoSizeChangedListener {
    final PlayerActivity activity;

    VideoSizeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(GMediaPlayer mp, int width, int height) {
        Logger.d("GMediaPlayer", "onVideoSizeChanged-width" + "=" + width + "height" + "=" + height);
        Logger.log("onVideoSizeChanged = oninfo_what=" + activity.infoWhat);
        // Zero or negative sizes are ignored, so the timeout stays scheduled until a real size
        // arrives.
        if (width > 0 && height > 0) {
            // keep the loading indicator while buffering (701)
            if (activity.infoWhat != 701) {
                activity.showLoading(false);
            }

            activity.hasVideoSize = true;
            activity.videoStartTime = System.currentTimeMillis();
            // If the handler is null, no timeout is cancelled.
            if (null != activity.handler) {
                activity.handler.removeCallbacks(activity.timeoutTask);
            }
        }

    }
}
