/*
 * When an image-list item is activated, opens the full-size image panel at that item's index and
 * moves focus into it.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.ui.support.ItemCallback;

class PanelShowListener implements ItemCallback {

    final DetailActivity activity;

    PanelShowListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int index, View v) {
        activity.bigImageLayout.setVisibility(View.VISIBLE);
        activity.bigImageLayout.requestFocus();
        activity.bigImageLayout.showPage(index, v);

        // The action buttons and the center layout stop being focusable, so D-pad focus cannot
        // leave the panel for the controls behind it.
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
