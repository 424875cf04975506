/*
 * Prepared callback for the chaining mode used when isOnlyHardwareDecoding is false, linking
 * players with setNextMediaPlayer so the platform moves to the next segment itself. With a
 * transition pending it advances mPosition, chains mpTemp and seeks the current player to the
 * duration of item prePosition. Otherwise, at segment 0 the main player's first callback runs
 * check() and then preloads the next segment, which is chained once ready; at later segments other
 * than the last the ready mpTemp is chained.
 */
package com.evlarix.melnedor;

import android.media.MediaPlayer;

import com.melnedor.tvbox.utils.Logger;

class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final GMediaPlayer mediaPlayer;

    MyOnPreparedListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug("GMediaPlayer", "MyOnPreparedListener---->硬解准备好");
        if (mediaPlayer.isSeekTo) {

            mediaPlayer.mPosition = mediaPlayer.mPosition + 1;
            mediaPlayer.mAOSPMediaPlayer.setNextMediaPlayer(mediaPlayer.mpTemp);
            // Item durations are whole seconds, so 95 becomes a 95000 ms seek target.
            mediaPlayer.mAOSPMediaPlayer.seekTo(mediaPlayer.mVideoInfo.getItems().get(mediaPlayer.prePosition)
                    .getItemDuration() * 1000);

        } else {

            if (mediaPlayer.mPosition == 0) {
                // check() raises mCountNum from 0 to 2 with a player present, so only the first
                // main-player prepare after setDataSource reaches it.
                if (mediaPlayer.mCountNum < 2 && (mp.equals(mediaPlayer.mAOSPMediaPlayer))) {
                    Logger.debug("guess", "这个地方执行了两次");
                    mediaPlayer.check(mediaPlayer.hardTrueNum);
                }
                if (mp.equals(mediaPlayer.mAOSPMediaPlayer)) {
                    mediaPlayer.setNextDataResource();
                } else if (mp.equals(mediaPlayer.mpTemp)) {
                    mediaPlayer.mAOSPMediaPlayer.setNextMediaPlayer(mediaPlayer.mpTemp);
                }
            } else if (mediaPlayer.mPosition < mediaPlayer.mVideoInfo.getItems().size() - 1) {
                mediaPlayer.mAOSPMediaPlayer.setNextMediaPlayer(mediaPlayer.mpTemp);
            }

        }

    }
}
