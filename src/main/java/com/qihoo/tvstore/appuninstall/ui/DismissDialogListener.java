/*
 * Click handler that dismisses the dialog held in the activity's dialog field when the click
 * arrives; it keeps no other state.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;

    DismissDialogListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
