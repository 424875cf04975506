/*
 * Opens the full-size image viewer at the clicked screenshot. It then turns off focus for every
 * action button and the center panel, so remote navigation stays inside the viewer until
 * DetailActivity.onBackPressed makes the same views focusable again.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.ui.support.OnDetailImageClickListener;

class ImageListCallback implements OnDetailImageClickListener {

    final DetailActivity activity;

    ImageListCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int currentItem, View view) {
        activity.bigImageLayout.setVisibility(View.VISIBLE);
        activity.bigImageLayout.requestFocus();
        activity.bigImageLayout.showPage(currentItem, view);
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
