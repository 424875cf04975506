/*
 * Applies a picked play proportion. It closes the menu, and if the position differs from the
 * stored value it saves it, refreshes the ratio label and tells the callback.
 */
package com.melnedor.tvbox.player;

import android.view.View;
import android.widget.AdapterView;

import com.melnedor.tvbox.config.ConfigStore;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    SettingItemClickListener(PlayerView view) {
        playerView = view;
    }

    public void onItemClick(AdapterView<?> adapterview, View view,
                            int position, long id) {

        if (playerView.menuDialog != null) {
            playerView.menuDialog.dismiss();
        }

        // The list position itself is stored as the proportion, so the list's order must match the
        // values ConfigStore and changePlayProportion use.
        if (ConfigStore.getProportion() != position) {
            ConfigStore.setProportion(position);

            playerView.ratioText.setText(playerView.getRatioLabel());
            if (playerView.callback != null) {
                playerView.callback.changePlayProportion(position);
            }
        }
    }

    final PlayerView playerView;
}
