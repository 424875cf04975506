/*
 * Keeps the episode list's up and down arrows in step with scrolling, and logs the scroll
 * positions and the selected row on each scroll callback.
 */
package com.melnedor.tvbox.player;

import android.view.View;
import android.widget.AbsListView;

import com.melnedor.tvbox.utils.Logger;

class EpisodeListScrollListener implements AbsListView.OnScrollListener {
    EpisodeListScrollListener(PlayerView view) {
        playerView = view;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Logger.log("onScroll", "集数 firstVisibleItem = " + firstVisibleItem);
        Logger.log("onScroll", "集数 visibleItemCount = " + visibleItemCount);
        Logger.log("onScroll", "集数 totalItemCount = " + totalItemCount);
        Logger.log("onScroll", "集数 selected = " + playerView.episodeListView.getSelectedItemPosition());
        // The arrows are changed only while this list is visible, because the source list's scroll
        // listener drives the same two arrow views.
        if (view.getVisibility() == View.VISIBLE) {
            if (playerView.episodeListView.getLastVisiblePosition() == (playerView.episodeListView.getCount() - 1)) {
                playerView.downArrow.setVisibility(View.INVISIBLE);
            } else {
                playerView.downArrow.setVisibility(View.VISIBLE);
            }
            // The up arrow uses the callback's firstVisibleItem, while the down arrow asks the
            // list itself. With 30 items and rows 25 to 29 on screen, the down arrow hides and the
            // up arrow shows.
            if (firstVisibleItem == 0) {
                playerView.upArrow.setVisibility(View.INVISIBLE);
            } else {
                playerView.upArrow.setVisibility(View.VISIBLE);
            }

        }
    }

    final PlayerView playerView;
}
