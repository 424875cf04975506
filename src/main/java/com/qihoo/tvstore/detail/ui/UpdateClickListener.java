/*
 * Confirms an update from the detail dialog. It cancels the current download, starts a new one,
 * then closes the dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.text.TextUtils;
import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final DetailActivity activity;

    UpdateClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDownload();

        // 开始
        activity.startDownload(activity.detailInfo,
                !TextUtils.isEmpty(activity.detailInfo.data.update) ? activity.detailInfo.data.update
                        : activity.detailInfo.data.link);

        activity.dialog.dismiss();
    }
}
