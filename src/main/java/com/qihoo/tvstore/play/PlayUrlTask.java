/*
 * Runnable that hands the play info's real play URL to the activity's setPlayUrl, passing false as
 * the second argument.
 */
package com.qihoo.tvstore.play;

class PlayUrlTask implements Runnable {
    PlayUrlTask(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void run() {
        activity.setPlayUrl(activity.playInfo.getRealPlayUrl(), false);
    }
}
