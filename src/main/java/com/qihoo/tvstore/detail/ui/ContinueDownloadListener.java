/*
 * Dialog button handler that resumes the paused download through the activity, then closes the
 * activity's shared dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

class ContinueDownloadListener implements View.OnClickListener {
    final DetailActivity activity;

    ContinueDownloadListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeDownload();
        activity.dialog.dismiss();
    }
}
