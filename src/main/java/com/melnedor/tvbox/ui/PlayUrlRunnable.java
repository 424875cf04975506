/*
 * Prepares the real play URL of the given PlayInfo as a non-yunpan source; setPlayInfo runs it on
 * a new thread.
 */
package com.melnedor.tvbox.ui;

import com.melnedor.tvbox.model.PlayInfo;

class PlayUrlRunnable implements Runnable {
    final PlayerActivity activity;
    final PlayInfo info;

    PlayUrlRunnable(PlayerActivity activity, PlayInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        activity.prepareSource(info.getRealPlayUrl(), false);
    }
}
