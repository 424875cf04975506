/*
 * Confirm-button handler bound to one package name: it asks AppManager to disable that package,
 * then closes the dialog, and UninstallCallback handles the command's outcome.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

import com.qihoo.tvstore.appuninstall.AppManager;

class ConfirmUninstallListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;
    final String packageName;

    ConfirmUninstallListener(UnistallAppManagerActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed right after the request is issued, not when the callback later
        // reports a result.
        AppManager.setAppEnabled(false, packageName, new UninstallCallback(this));
        activity.dialog.dismiss();
    }
}
