package com.qihoo.tvstore.play;

class PrepareTimeoutRunnable implements Runnable {
    PrepareTimeoutRunnable(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void run() {
        activity.onPrepareTimeout();
    }
}
