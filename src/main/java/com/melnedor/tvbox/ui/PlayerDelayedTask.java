/*
 * Runnable wrapper that calls the activity's runDelayedTask when run, so that method can be
 * scheduled as a task.
 */
package com.melnedor.tvbox.ui;

class PlayerDelayedTask implements Runnable {
    final PlayerActivity activity;

    PlayerDelayedTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runDelayedTask();
    }
}
