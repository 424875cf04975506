package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MyOnlyOnErrorListener implements MediaPlayer.OnErrorListener {
    final GMediaPlayer mediaPlayer;

    MyOnlyOnErrorListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mediaPlayer.mStates = States.Error;
        if (mediaPlayer.mOnErrorListener != null) {
            return mediaPlayer.mOnErrorListener.onError(mediaPlayer, what, extra);
        }
        return true;
    }
}
