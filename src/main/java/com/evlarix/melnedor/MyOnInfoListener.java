package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MyOnInfoListener implements MediaPlayer.OnInfoListener {
    final GMediaPlayer mediaPlayer;

    MyOnInfoListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only the player on screen reports; a segment loading behind it stays silent.
        if (mediaPlayer.mOnInfoListener != null && mp == mediaPlayer.mAOSPMediaPlayer) {
            return mediaPlayer.mOnInfoListener.onInfo(mediaPlayer, what, extra);
        }
        return false;
    }
}
