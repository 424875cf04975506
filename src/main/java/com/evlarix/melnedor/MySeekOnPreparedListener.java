package com.evlarix.melnedor;

import android.media.MediaPlayer;

class MySeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final GMediaPlayer mediaPlayer;

    MySeekOnPreparedListener(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The segment a seek went to is ready: it replaces the current player.
        mediaPlayer.afterMutiSeek(mp);
    }
}
