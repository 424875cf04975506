/*
 * When the episode tab gains focus, shows the episode list in place of the source and ratio lists
 * and sets the shared up and down scroll arrows from the list's visible range.
 */
package com.melnedor.tvbox.player;

import android.view.View;

import com.melnedor.tvbox.utils.Logger;

class EpisodeListFocusListener implements View.OnFocusChangeListener {
    EpisodeListFocusListener(PlayerView view) {
        playerView = view;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        Logger.log("onFocusChange", "集数 onFocusChange");
        if (hasFocus) {
            // Acts only when the list is not already on screen, so gaining focus again does not
            // reset the lists or arrows.
            if (!playerView.episodeListView.isShown()) {
                playerView.sourceListView.setVisibility(View.GONE);
                playerView.episodeListView.setVisibility(View.VISIBLE);
                playerView.ratioListView.setVisibility(View.GONE);


                // The down arrow hides once the last row is visible, for example 20 items with
                // last visible position 19. The up arrow hides while row 0 is visible.
                if (playerView.episodeListView.getLastVisiblePosition() == (playerView.episodeListView.getCount() - 1)) {
                    playerView.downArrow.setVisibility(View.INVISIBLE);
                } else {
                    playerView.downArrow.setVisibility(View.VISIBLE);
                }

                if (playerView.episodeListView.getFirstVisiblePosition() == 0) {
                    playerView.upArrow.setVisibility(View.INVISIBLE);
                } else {
                    playerView.upArrow.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    final PlayerView playerView;
}
