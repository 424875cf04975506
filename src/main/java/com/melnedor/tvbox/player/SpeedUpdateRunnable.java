/*
 * Refreshes the clock text and the speed text, where speed is the change in total traffic since
 * the previous run. It then reposts itself on speedHandler one second later, so it repeats roughly
 * once per second.
 */
package com.melnedor.tvbox.player;

import android.widget.TextView;

import com.melnedor.tvbox.utils.DeviceInfo;

class SpeedUpdateRunnable implements Runnable {
    SpeedUpdateRunnable(PlayerView view) {
        playerView = view;
    }

    public void run() {
        String s = playerView.timeProvider.getCurrentTime();
        playerView.speed = DeviceInfo.getTrafficKb()
                - playerView.lastTraffic;
        playerView.lastTraffic = DeviceInfo.getTrafficKb();
        if (playerView.timeText != null) {
            playerView.timeText.setText(s);
        }
        if (playerView.speedText != null) {
            TextView textview = playerView.speedText;
            // Deltas above 5000 display as 0. For example, a delta of 6000 shows 0KB/S and a delta
            // of 120 shows 120KB/S.
            StringBuilder stringbuilder = new StringBuilder(String.valueOf((playerView.speed > 5000L ? 0L
                    : playerView.speed)));
            textview.setText(stringbuilder.append("KB/S").toString());
        }
        // Reschedules unconditionally, so the updates stop only when this runnable is removed from
        // speedHandler.
        playerView.speedHandler.postDelayed(this, 1000L);
    }

    final PlayerView playerView;
}
