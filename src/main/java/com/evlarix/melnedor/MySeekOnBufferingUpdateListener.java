package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MySeekOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final GMediaPlayer mediaPlayer;

    MySeekOnBufferingUpdateListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mediaPlayer.mOnBufferingUpdateListener != null && mp == mediaPlayer.mAOSPMediaPlayer) {
            mediaPlayer.mOnBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
        }
    }
}
