/*
 * Turns player info codes into loading-overlay changes and buffering statistics on PlayerActivity,
 * and records the last code in lastInfoWhat.
 */
package com.melnedor.tvbox.ui;

import android.media.MediaPlayer;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.utils.Logger;

class InfoListener implements GMediaPlayer.OnInfoListener {
    final PlayerActivity activity;

    InfoListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(GMediaPlayer gMediaPlayer, int i, int i1) {
        Logger.d("GMediaPlayer", "onInfo--what=" + i);
        activity.lastInfoWhat = i;
        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Logger.d("GMediaPlayer", "start");
            activity.showControls(true);
            if (activity.playInfo != null) {
                // Statistics are kept only while playInfo is set; a nonzero bufferStartMillis
                // marks an open buffering span.
                activity.bufferCount++;
                activity.bufferStartMillis = System.currentTimeMillis();
            }
        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END || i == MediaPlayer.MEDIA_INFO_RENDERING_START) {
            Logger.d("GMediaPlayer", "end");
            activity.showControls(false);
            // A zero start means no open span, so a rendering start without prior buffering adds
            // nothing. Example: start at 1000 and end at 3500 add 2500 ms.
            if (activity.playInfo != null && activity.bufferStartMillis > 0) {
                activity.totalBufferMillis += (System.currentTimeMillis() - activity.bufferStartMillis);
                activity.bufferStartMillis = 0;
            }
        } else if (i == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
            Logger.d("GMediaPlayer", "update");
        }
        // Every code is reported as handled.
        return true;
    }
}
