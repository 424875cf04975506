/*
 * Closes the recycle activity's shared dialog on click, leaving the activity's dialog field set.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final RecycleManagerActivity activity;

    CancelDialogClickListener(RecycleManagerActivity recycleManagerActivity) {
        activity = recycleManagerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
