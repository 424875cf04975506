/*
 * Handles the end of playback on whichever player it was installed on, choosing between finishing,
 * reporting an error and moving to the next segment. A failed preload is reported as an error with
 * (0, 0). At segment 0 it ends a plain URL by releasing the player, ends a one-item list as
 * PlaybackCompleted, or for several items releases the player and preloads the next with a pending
 * transition; at the last segment it marks PlaybackCompleted and notifies the app. For a middle
 * segment it swaps in the preloaded mpTemp at once and preloads the following item, and any
 * exception is logged rather than thrown.
 */
package com.evlarix.melnedor;

import android.media.MediaPlayer;

import com.melnedor.tvbox.utils.Logger;

class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final GMediaPlayer mediaPlayer;

    MyOnCompletionListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        try {
            if (mediaPlayer.isSetNextError) {
                if (mediaPlayer.mOnErrorListener != null) {
                    Logger.debug("GMediaPlayer", "myOnCompletion ---OnError");
                    mediaPlayer.mOnErrorListener.onError(mediaPlayer,
                            0, 0);
                }
            } else {
                if (mediaPlayer.mPosition == 0) {
                    if (mediaPlayer.mVideoInfo == null) {
                        // The state passes through PlaybackCompleted to End because the player is
                        // released, so later public calls find mStates outside their allowed
                        // states.
                        mediaPlayer.mStates = States.PlaybackCompleted;
                        mediaPlayer.mAOSPMediaPlayer.release();
                        mediaPlayer.mStates = States.End;
                        Logger.debug("mStates",
                                "MyOnCompletionListener-----"
                                        + mediaPlayer.mStates);
                        if (mediaPlayer.mOnCompletionListener != null) {
                            mediaPlayer.mOnCompletionListener
                                    .onCompletion(mediaPlayer);
                        }
                    } else if (mediaPlayer.mVideoInfo.getItems().size() > 1) {
                        mediaPlayer.mAOSPMediaPlayer.stop();
                        mediaPlayer.mAOSPMediaPlayer.release();
                        // Marks a pending transition with offset 0 and preloads the next item;
                        // MyOnlyOnPreparedListener starts it and attaches the surface when ready.
                        mediaPlayer.isSeekTo = true;
                        mediaPlayer.mAospSeekMsec = 0;

                        mediaPlayer.setNextDataResource();
                    } else {
                        mediaPlayer.mStates = States.PlaybackCompleted;
                        Logger.debug("mStates",
                                "MyOnCompletionListener-----"
                                        + mediaPlayer.mStates);
                        if (mediaPlayer.mOnCompletionListener != null) {
                            mediaPlayer.mOnCompletionListener
                                    .onCompletion(mediaPlayer);
                        }
                    }

                } else if (mediaPlayer.mPosition == mediaPlayer.mVideoInfo.getItems()
                        .size() - 1) {

                    if (mediaPlayer.mPosition < mediaPlayer.mVideoInfo.getItems().size() - 1) {
                        mediaPlayer.mPosition = mediaPlayer.mPosition + 1;
                    }
                    mediaPlayer.mStates = States.PlaybackCompleted;
                    Logger.debug("mStates",
                            "MyOnCompletionListener-----"
                                    + mediaPlayer.mStates);
                    if (mediaPlayer.mOnCompletionListener != null) {
                        mediaPlayer.mOnCompletionListener
                                .onCompletion(mediaPlayer);
                    }
                } else {


                    Logger.debug("GMediaPlayer", "MyOnCompletionListener-----"
                            + mediaPlayer.mPosition);
                    // Middle segment: pauses the finished player and makes the preloaded mpTemp
                    // current without waiting for a prepare.
                    mediaPlayer.mAOSPMediaPlayer.pause();

                    mediaPlayer.mAOSPMediaPlayer = mediaPlayer.mpTemp;
                    if (mediaPlayer.mSurfaceHolder != null) {

                        mediaPlayer.setDisplay(mediaPlayer.mSurfaceHolder);
                    }

                    mediaPlayer.mAOSPMediaPlayer.start();

                    if (mediaPlayer.mSurfaceHolder != null) {

                        mediaPlayer.mAOSPMediaPlayer.setDisplay(mediaPlayer.mSurfaceHolder);
                    }

                    // mPosition is not advanced here; setting isSeekTo makes the prepared listener
                    // advance it when it adopts the player preloaded for item mPosition + 1.
                    if (mediaPlayer.mPosition < mediaPlayer.mVideoInfo.getItems().size() - 1) {
                        mediaPlayer.isSeekTo = true;
                        mediaPlayer.mAospSeekMsec = 0;

                        mediaPlayer.setNextDataResource();
                    }

                }
            }
        } catch (Exception e) {
            Logger.log("GMediaPlayer", e.getMessage(), e);
        }
    }
}
