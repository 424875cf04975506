package com.qihoo.tvstore.index;

import android.view.View;

import com.qihoo.tvstore.dialog.UpCrashDialog;

/**
 * Right button of the download failure dialog: closes it and leaves failed tasks as they are.
 */
class LaterClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final UpCrashDialog dialog;

    LaterClickListener(MainActivity activity, UpCrashDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
