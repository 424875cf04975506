/*
 * Ends playback when connectivity drops: status 0 hides the loading overlay, shows a toast and
 * calls exitPlayer; any other status is ignored.
 */
package com.melnedor.tvbox.ui;

import com.melnedor.tvbox.system.NetStateListener;
import com.melnedor.tvbox.utils.ToastUtil;

class NetStatusListener implements NetStateListener {
    final PlayerActivity activity;

    NetStatusListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetStateChanged(int currentNetStatus) {
        if (currentNetStatus == 0) {
            activity.showControls(false);
            ToastUtil.show("网络不可用，请检查网络");
            activity.exitPlayer();
        }
    }
}
