package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MyOnVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final GMediaPlayer mediaPlayer;

    MyOnVideoSizeChangedListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mediaPlayer.mOnVideoSizeChangedListener != null) {
            mediaPlayer.mOnVideoSizeChangedListener.onVideoSizeChanged(mediaPlayer, width, height);
        }
    }
}
