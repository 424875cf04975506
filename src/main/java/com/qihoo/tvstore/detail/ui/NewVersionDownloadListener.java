/*
 * Swaps the current download for the newer version: cancels it, picks the update URL when present
 * or the main link otherwise, starts the new download and closes the dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.text.TextUtils;
import android.view.View;

class NewVersionDownloadListener implements View.OnClickListener {
    final DetailActivity activity;

    NewVersionDownloadListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDownload();

        String downloadurl = null;
        // A null or empty update value falls back to link.
        if (!TextUtils.isEmpty(activity.detailInfo.data.update)) {
            downloadurl = activity.detailInfo.data.update;
        } else {
            downloadurl = activity.detailInfo.data.link;
        }
        activity.startDownload(activity.detailInfo, downloadurl);
        activity.dialog.dismiss();
    }
}
