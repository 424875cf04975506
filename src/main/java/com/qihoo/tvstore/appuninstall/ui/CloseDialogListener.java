/*
 * Click handler that dismisses the dialog held in the activity's dialog field at the moment of the
 * click, whichever dialog that is.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;
    CloseDialogListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
