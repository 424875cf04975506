/*
 * Handles the dialog's waiting choice: it resumes or starts the shown app's download, shows the
 * waiting label in the percent text, and closes the dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class WaitClickListener implements View.OnClickListener {

    final DetailActivity activity;

    WaitClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeOrStartDownload(activity.detailInfo);
        activity.percentText.setText(activity
                .getString(R.string.detail_state_waiting));

        activity.dialog.dismiss();
    }
}
