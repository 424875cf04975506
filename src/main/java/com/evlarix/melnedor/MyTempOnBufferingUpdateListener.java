package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MyTempOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final GMediaPlayer mediaPlayer;

    MyTempOnBufferingUpdateListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mediaPlayer.mOnBufferingUpdateListener != null && mp == mediaPlayer.mAOSPMediaPlayer) {
            mediaPlayer.mOnBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
        }
    }
}
