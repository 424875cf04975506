package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MyCheckHWDOnErrorListener implements MediaPlayer.OnErrorListener {
    final GMediaPlayer mediaPlayer;

    MyCheckHWDOnErrorListener(GMediaPlayer mp) {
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
