package com.evlarix.melnedor;

/** Ticks the position handler once a second until the player is released. */
class TimerRunnable implements Runnable {
    final GMediaPlayer mediaPlayer;

    TimerRunnable(GMediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void run() {
        mediaPlayer.mHandler.sendEmptyMessage(3);
        mediaPlayer.timerHandler.postDelayed(this, 1000);
    }
}
