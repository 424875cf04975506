package com.qihoo.tvstore.play;

import com.melnedor.tvbox.utils.ToastUtil;
import com.qihoo.tvstore.R;

/** Tells the user that another source is being tried. */
class SwitchSourceRunnable implements Runnable {
    SwitchSourceRunnable(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void run() {
        ToastUtil.show(R.string.play_switch_source);
    }
}
