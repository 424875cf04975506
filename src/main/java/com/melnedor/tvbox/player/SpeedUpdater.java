/*
 * Refreshes the player's position and network-speed labels once a second by reposting itself on
 * the player's UI handler. It reads and writes PlayerView's fields directly and keeps the traffic
 * baseline in lastTrafficKb between ticks.
 */
package com.melnedor.tvbox.player;

import com.melnedor.tvbox.utils.DeviceInfo;

class SpeedUpdater implements Runnable {
    final PlayerView playerView;

    SpeedUpdater(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {

        String playSpeed = playerView.timeFormatter.getCurrentTime();
        // The second getTrafficKb read becomes the next baseline, so a baseline of 1200 and a
        // reading of 1450 give 250.
        playerView.netSpeed = (DeviceInfo.getTrafficKb() - playerView.lastTrafficKb);
        playerView.lastTrafficKb = DeviceInfo.getTrafficKb();
        if (playerView.playSpeedView != null) {
            playerView.playSpeedView.setText(playSpeed);
        }

        if (playerView.netSpeedView != null) {
            // 获取不到实时速度, 直接显示0
            playerView.netSpeedView.setText((playerView.netSpeed > 5000L ? 0L : playerView.netSpeed) + "KB/S");
        }

        playerView.uiHandler.postDelayed(this, 1000);
    }
}
