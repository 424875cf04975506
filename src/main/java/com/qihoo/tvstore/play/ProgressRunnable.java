package com.qihoo.tvstore.play;

/** Saves the play record, then again every progressDelayMillis. */
class ProgressRunnable implements Runnable {
    ProgressRunnable(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void run() {
        activity.saveHistory();
        activity.progressHandler.postDelayed(this, activity.progressDelayMillis);
    }
}
