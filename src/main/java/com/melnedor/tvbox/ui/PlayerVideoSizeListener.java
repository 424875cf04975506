/*
 * Reacts to a reported video size: once both width and height are positive, playback counts as
 * started, so it hides the controls unless the last info code was buffering, allows the enter key,
 * records the start time and cancels the pending timeout runnable.
 */
package com.melnedor.tvbox.ui;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class PlayerVideoSizeListener implements GMediaPlayer.OnVideoSizeChangedListener {
    final PlayerActivity activity;

    PlayerVideoSizeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(GMediaPlayer mp, int width, int height) {
        Logger.debug("GMediaPlayer", "onVideoSizeChanged-width=" + width + "height=" + height);
        Logger.print("onVideoSizeChanged = oninfo_what=" + activity.lastInfoWhat);
        if (width > 0 && height > 0) {
            // 701 means the player is still buffering
            if (activity.lastInfoWhat != 701) {
                activity.showControls(false);
            }
            activity.enterKeyAllowed = true;
            activity.playStartMillis = System.currentTimeMillis();
            // The handler may not exist yet; removeCallbacks drops only pending posts of this
            // runnable.
            if (activity.timeoutHandler != null) {
                activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
            }
        }
    }
}
