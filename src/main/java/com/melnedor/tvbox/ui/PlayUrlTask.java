/*
 * Runnable that starts playback of a PlayInfo captured at construction, using the URL that
 * getRealPlayUrl returns.
 */
package com.melnedor.tvbox.ui;

import com.melnedor.tvbox.model.PlayInfo;

class PlayUrlTask implements Runnable {
    final PlayerActivity activity;
    private final PlayInfo info;

    PlayUrlTask(PlayerActivity activity, PlayInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        activity.startPlay(info.getRealPlayUrl(), false);
    }
}
