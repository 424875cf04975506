/*
 * Handles a pick in the source list. It closes the menu and, for a position other than the current
 * source, either shows an unavailable message or switches to that source.
 */
package com.melnedor.tvbox.player;

import android.view.View;
import android.widget.AdapterView;

import com.melnedor.tvbox.StringIds;
import com.melnedor.tvbox.utils.ToastUtil;

class SourceItemClickListener implements AdapterView.OnItemClickListener {
    SourceItemClickListener(PlayerView view) {
        playerView = view;
    }

    public void onItemClick(AdapterView<?> adapterview, View view,
                            int position, long id) {

        if (playerView.menuDialog != null) {
            playerView.menuDialog.dismiss();
        }

        // Picking the source already in use only closes the menu.
        if (playerView.playInfo.getSourcePostion() != position) {

            // 不可点
            boolean b = playerView.isEpisodeUnavailable(position);
            if (b) {
                ToastUtil.show(StringIds.sourceUnavailable);
            } else {
                playerView.switchSource(position);
            }
        }
    }

    final PlayerView playerView;
}
