/*
 * Reacts to volume bar movement by switching the mute button's icon and asking the player view to
 * show the volume control with a delay of 2000.
 */
package com.melnedor.tvbox.player;

import com.melnedor.tvbox.DrawableIds;
import com.melnedor.tvbox.ui.view.VerticalSeekBar;
import com.melnedor.tvbox.utils.Logger;

class VolumeSeekListener implements VerticalSeekBar.OnSeekBarChangeListener {
    VolumeSeekListener(PlayerView view) {
        playerView = view;
    }

    public void onStopTrackingTouch(VerticalSeekBar seekBar) {
    }

    public void onStartTrackingTouch(VerticalSeekBar seekBar) {
    }

    public void onProgressChanged(VerticalSeekBar seekBar, int progress,
                                  boolean fromUser) {
        Logger.log("progress=" + progress);
        // Progress 0 shows the mute icon and any other value shows the volume-on icon, whether the
        // change came from the user or not.
        if (progress == 0) {
            playerView.muteButton.setBackgroundResource(DrawableIds.volumeMute);
        } else {
            playerView.muteButton.setBackgroundResource(DrawableIds.volumeOn);
        }

        playerView.showVolumeDelayed(2000);
    }

    final PlayerView playerView;
}
