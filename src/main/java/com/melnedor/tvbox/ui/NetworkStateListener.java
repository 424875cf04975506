/*
 * Stops playback when the network goes away, as reported through NetworkListener.
 */
package com.melnedor.tvbox.ui;

import com.melnedor.tvbox.system.NetworkListener;
import com.melnedor.tvbox.utils.ToastUtil;

class NetworkStateListener implements NetworkListener {
    final PlayerActivity activity;

    NetworkStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged(int state) {
        // 0: network unavailable
        if (state == 0) {
            // Only state 0 acts: loading is hidden, the user is told, then playback is exited;
            // every other state is ignored.
            activity.showLoading(false);
            ToastUtil.show("网络不可用，请检查网络");
            activity.exitPlay();
        }
    }
}
