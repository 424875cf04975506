/*
 * Reacts to an image click by opening the big-image overlay at the clicked position and making the
 * action buttons and center layout unfocusable, so they cannot take focus while it is shown.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.ui.support.OnDetailImageClickListener;

class BigImageOpenListener implements OnDetailImageClickListener {
    final DetailActivity activity;

    BigImageOpenListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onImageClick(int position, View v) {
        // Made visible before requesting focus, because a view that is not visible cannot take
        // focus.
        activity.bigImageLayout.setVisibility(View.VISIBLE);
        activity.bigImageLayout.requestFocus();
        activity.bigImageLayout.showPage(position, v);
        activity.openButton.setFocusable(false);
        activity.installButton.setFocusable(false);
        activity.uninstallButton.setFocusable(false);
        activity.pauseButton.setFocusable(false);
        activity.cancelButton.setFocusable(false);
        activity.updateButton.setFocusable(false);
        activity.downloadButton.setFocusable(false);
        activity.centerLayout.setFocusable(false);
    }
}
