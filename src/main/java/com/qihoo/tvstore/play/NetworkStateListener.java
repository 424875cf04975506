/*
 * Hides the player controls, shows a network-unavailable toast and exits the player when the
 * network callback reports status 0.
 */
package com.qihoo.tvstore.play;

import com.melnedor.tvbox.system.NetStateListener;
import com.melnedor.tvbox.utils.ToastUtil;

class NetworkStateListener implements NetStateListener {
    NetworkStateListener(PlayerActivity activity) { this.activity = activity; }
    /**
     * Set once in the constructor; every callback acts on this activity.
     */
    final PlayerActivity activity;

    @Override
    public void onNetStateChanged(int netStatus) {
        // 0 表示网络不可用
        if(netStatus == 0) {
            // Only status 0 is handled. Other states are ignored here.
            activity.setControlsVisible(false);
            ToastUtil.show("网络不可用，请检查网络");
            activity.exitPlayer();
        }
    }
}
