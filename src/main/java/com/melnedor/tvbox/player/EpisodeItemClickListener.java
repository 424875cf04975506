/*
 * Handles a tap in the episode list by closing the menu dialog, then asking the callback to move
 * by the gap between the tapped episode number and the current one.
 */
package com.melnedor.tvbox.player;

import android.view.View;
import android.widget.AdapterView;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    EpisodeItemClickListener(PlayerView view) {
        playerView = view;
    }

    public void onItemClick(AdapterView<?> adapterview, View view,
                            int position, long id) {
        if (playerView.menuDialog != null) {
            playerView.menuDialog.dismiss();

        }
        // Example: the current episode is 3 and the tapped entry holds 7, so playback pauses and
        // changeEpisode receives 4. Tapping the current episode, or having no callback, only
        // closes the menu.
        if (playerView.playInfo.getCurrentNum() != (playerView.episodeNumbers.get(position))
                .intValue() && playerView.callback != null) {
            playerView.pause();
            playerView.callback.changeEpisode((playerView.episodeNumbers.get(position)).intValue()
                    - playerView.playInfo.getCurrentNum());
        }
    }

    final PlayerView playerView;
}
