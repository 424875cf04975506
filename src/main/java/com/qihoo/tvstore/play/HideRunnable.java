package com.qihoo.tvstore.play;

/** Hides the title and progress bars once the first picture has been on screen a moment. */
class HideRunnable implements Runnable {
    HideRunnable(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void run() {
        if (activity.playerView != null) {
            activity.playerView.hideControls();
        }
    }
}
