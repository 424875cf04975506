/*
 * Dismisses the recycle activity's shared dialog on click, exactly as the cancel listener does.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final RecycleManagerActivity activity;

    DismissDialogClickListener(RecycleManagerActivity recycleManagerActivity) {
        activity = recycleManagerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
