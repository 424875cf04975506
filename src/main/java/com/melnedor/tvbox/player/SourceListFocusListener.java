/*
 * When the source tab gains focus, shows the source list in place of the episode and ratio lists
 * and sets the shared up and down arrows from the source list's visible range.
 */
package com.melnedor.tvbox.player;

import android.view.View;

import com.melnedor.tvbox.utils.Logger;

class SourceListFocusListener implements View.OnFocusChangeListener {
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.log("onFocusChange", "片源 onFocusChange");
        if (hasFocus) {
            // Skipped when the list is already on screen, so gaining focus again keeps the current
            // visibility.
            if (!playerView.sourceListView.isShown()) {
                playerView.sourceListView.setVisibility(View.VISIBLE);
                playerView.episodeListView.setVisibility(View.GONE);
                playerView.ratioListView.setVisibility(View.GONE);
                // Example: with 8 sources and rows 0 to 5 visible, the down arrow shows and the up
                // arrow hides. The scroll listener keeps both up to date after that.
                if (playerView.sourceListView.getLastVisiblePosition() == (playerView.sourceListView.getCount() - 1)) {
                    playerView.downArrow.setVisibility(View.INVISIBLE);
                } else {
                    playerView.downArrow.setVisibility(View.VISIBLE);
                }
                if (playerView.sourceListView.getFirstVisiblePosition() == 0) {
                    playerView.upArrow.setVisibility(View.INVISIBLE);
                } else {
                    playerView.upArrow.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    SourceListFocusListener(PlayerView view) {
        playerView = view;
    }

    final PlayerView playerView;
}
