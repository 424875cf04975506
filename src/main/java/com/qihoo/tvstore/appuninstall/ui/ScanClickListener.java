/*
 * Click handler whose only action is calling sortBySize on the uninstall manager activity.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;

    ScanClickListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sortBySize();
    }
}
