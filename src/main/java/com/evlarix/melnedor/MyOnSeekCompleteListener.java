package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MyOnSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final GMediaPlayer mediaPlayer;

    MyOnSeekCompleteListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // A seek into another segment ends here, so positions are read from the player again.
        mediaPlayer.isSeekTo = false;
        if (mediaPlayer.mOnSeekCompleteListener != null) {
            mediaPlayer.mOnSeekCompleteListener.onSeekComplete(mediaPlayer);
        }
    }
}
