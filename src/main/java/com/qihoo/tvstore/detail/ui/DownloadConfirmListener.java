/*
 * Dialog confirm handler: starts or resumes the download for the current detail info, sets the
 * percent label to the waiting text, and closes the dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class DownloadConfirmListener implements View.OnClickListener {
    final DetailActivity activity;

    DownloadConfirmListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeOrStartDownload(activity.detailInfo);
        activity.percentText.setText(activity
                .getString(R.string.detail_state_waiting));
        activity.dialog.dismiss();
    }
}
