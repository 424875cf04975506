package com.qihoo.tvstore.index;

import android.view.View;

import com.qihoo.tvstore.dialog.UpCrashDialog;

/**
 * Left button of the download failure dialog: resumes every download task, then closes the dialog.
 */
class ResumeClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final UpCrashDialog dialog;

    ResumeClickListener(MainActivity activity, UpCrashDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.downloadManager.retryFailed();
        dialog.dismiss();
    }
}
