/*
 * When the ratio tab gains focus and its list is not yet shown, swaps in the ratio list, hides the
 * source and episode lists, and hides both scroll arrows.
 */
package com.melnedor.tvbox.player;

import android.view.View;

import com.melnedor.tvbox.utils.Logger;

class RatioFocusListener implements View.OnFocusChangeListener {
    RatioFocusListener(PlayerView view) {
        playerView = view;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        Logger.log("onFocusChange", "播放比例 onFocusChange");
        if (hasFocus) {
            if (!playerView.ratioListView.isShown()) {
                playerView.sourceListView.setVisibility(View.GONE);
                playerView.episodeListView.setVisibility(View.GONE);
                playerView.ratioListView.setVisibility(View.VISIBLE);
                // Both arrows are hidden without checking the ratio list's scroll range.
                playerView.downArrow.setVisibility(View.INVISIBLE);
                playerView.upArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    final PlayerView playerView;
}
