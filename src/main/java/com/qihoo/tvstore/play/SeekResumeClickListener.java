/*
 * On click, closes the history dialog and, when the saved record has a positive watched time,
 * marks playback released and seeks there; the saved record is cleared either way.
 */
package com.qihoo.tvstore.play;

import android.view.View;

class SeekResumeClickListener implements View.OnClickListener {
    SeekResumeClickListener(PlayerActivity activity) { this.activity = activity; }
    final PlayerActivity activity;

    @Override
    public void onClick(View v) {
        if(activity.historyDialog != null) {
            activity.historyDialog.dismiss();
            activity.historyDialog = null;
            if(activity.playRecord != null && activity.playRecord.getvTime() > 0) {
                try {
                    // released is set before seeking so the position listener hides the controls
                    // only after the position moves.
                    activity.released = true;
                    activity.seekPosition(activity.playRecord.getvTime());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            activity.playRecord = null;
        }
    }
}
