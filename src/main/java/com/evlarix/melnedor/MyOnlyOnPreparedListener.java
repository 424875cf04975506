/*
 * Prepared callback for hardware-only mode, installed on the main player and on preloaded players;
 * it does nothing unless isOnlyHardwareDecoding is set. With a segment switch pending it adopts
 * mpTemp as the current player, advances mPosition, starts it, reattaches the surface, seeks to a
 * non-zero offset and clears the pending flag. Otherwise only the main player at segment 0 is
 * handled: surface attached, duration computed once, state Prepared and the app listener notified.
 */
package com.evlarix.melnedor;

import android.media.MediaPlayer;

import com.melnedor.tvbox.utils.Logger;

class MyOnlyOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final GMediaPlayer mediaPlayer;

    MyOnlyOnPreparedListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug("GMediaPlayer", "MyOnlyOnPreparedListener---->硬解准备好");
        Logger.debug("GMediaPlayer", "MyOnlyOnPreparedListener---->isSeekTo=" + mediaPlayer.isSeekTo);
        if (mediaPlayer.isOnlyHardwareDecoding) {
            mediaPlayer.isHardwareDecoding = true;
            if (mediaPlayer.isSeekTo) {

                mediaPlayer.mPosition = mediaPlayer.mPosition + 1;
                // The adopted player is mpTemp, whichever player sent this callback.
                mediaPlayer.mAOSPMediaPlayer = mediaPlayer.mpTemp;
                mediaPlayer.mAOSPMediaPlayer.start();

                if (mediaPlayer.mSurfaceHolder != null)
                    mediaPlayer.setDisplay(mediaPlayer.mSurfaceHolder);
                // An offset of 0 plays the segment from its beginning, so no seek is issued.
                if (mediaPlayer.mAospSeekMsec != 0) {
                    mediaPlayer.mAOSPMediaPlayer.seekTo(mediaPlayer.mAospSeekMsec);
                }
                // Clearing the flag lets getCurrentPosition return real positions again.
                mediaPlayer.isSeekTo = false;
            } else {

                if (mediaPlayer.mPosition == 0) {
                    if (mp.equals(mediaPlayer.mAOSPMediaPlayer)) {
                        Logger.log("MyOnlyOnPreparedListener--->>mp.equals(mAOSPMediaPlayer)");
                        if (mediaPlayer.mSurfaceHolder != null)
                            mediaPlayer.setDisplay(mediaPlayer.mSurfaceHolder);

                        if (mediaPlayer.isFirstGetDuration) {
                            mediaPlayer.isFirstGetDuration = false;
                            mediaPlayer.setVideoDuration();
                        }
                        // Playback is not started here; only mStates moves to Prepared.
                        mediaPlayer.mStates = States.Prepared;
                        if (mediaPlayer.mOnPreparedListener != null) {
                            mediaPlayer.mOnPreparedListener.onPrepared(mediaPlayer);
                        }
                    } else if (mp.equals(mediaPlayer.mpTemp)) {
                        Logger.debug("GMediaPlayer", "MyOnPreparedListener---->mPosition=" + mediaPlayer.mPosition);
                        Logger.debug("GMediaPlayer", "MyOnPreparedListener---->mPosition=" + mediaPlayer.mPosition);
                    }
                } else if (mediaPlayer.mPosition < mediaPlayer.mVideoInfo.getItems().size() - 1) {
                }

            }
        }

    }
}
