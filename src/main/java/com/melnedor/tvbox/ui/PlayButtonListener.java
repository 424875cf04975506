/*
 * Click handler that opens the player screen and passes the main screen's playInfo as the
 * "playInfo" extra.
 */
package com.melnedor.tvbox.ui;

import android.content.Intent;
import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final MainActivity activity;

    PlayButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayerActivity.class);
        // playInfo is read at click time, so the latest value on the main activity is sent.
        intent.putExtra("playInfo", activity.playInfo);
        activity.startActivity(intent);
    }
}
