/*
 * Turns left and right D-pad keys into seeking on the player view. Key-down shows the controller
 * and steps the seek backward or forward, and key-up commits the seek. Both happen only while
 * dpadEnabled is set, and other keys are ignored.
 */
package com.melnedor.tvbox.player;

import android.view.KeyEvent;
import android.view.View;

class DpadKeyListener implements View.OnKeyListener {
    DpadKeyListener(PlayerView view) {
        playerView = view;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int i = event.getAction();
        if (i == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    && playerView.dpadEnabled) { // 左键
                playerView.showController(true);
                playerView.seekBackward();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    && playerView.dpadEnabled) {
                playerView.showController(true);
                playerView.seekForward();
            }
        } else if (i == KeyEvent.ACTION_UP) {
            // The commit waits for release, so the key-down events a held key repeats each step
            // the seek first, and one commit follows on key-up.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    && playerView.dpadEnabled) {
                playerView.commitSeek();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    && playerView.dpadEnabled) {
                playerView.commitSeek();
            }
        }
        // Returns false even for handled keys, so the event still reaches the view's other key
        // handling.
        return false;
    }

    final PlayerView playerView;
}
