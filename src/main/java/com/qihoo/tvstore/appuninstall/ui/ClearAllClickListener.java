/*
 * Opens the restore-all dialog on click, but only when the recycle activity holds at least one
 * restorable app.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class ClearAllClickListener implements View.OnClickListener {

    final RecycleManagerActivity activity;

    ClearAllClickListener(RecycleManagerActivity recycleManagerActivity) {
        activity = recycleManagerActivity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty list makes the click do nothing.
        if (activity.restorableApps != null && activity.restorableApps.size() > 0) {
            activity.showRestoreAllDialog();
        }
    }
}
