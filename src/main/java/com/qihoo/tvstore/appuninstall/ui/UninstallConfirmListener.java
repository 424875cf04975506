/*
 * Re-enables the given package through the appuninstall AppManager on click, then dismisses the
 * recycle activity's dialog; the result arrives at UninstallResultCallback.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

import com.qihoo.tvstore.appuninstall.AppManager;

class UninstallConfirmListener implements View.OnClickListener {

    final RecycleManagerActivity activity;
    final String packageName;
    UninstallConfirmListener(RecycleManagerActivity recycleManagerActivity, String namesp) {
        activity = recycleManagerActivity;
        packageName = namesp;
    }
    @Override
    public void onClick(View view) {
        // The dialog closes as soon as setAppEnabled returns; the list refresh comes later from
        // the result callback.
        AppManager.setAppEnabled(true, packageName, new UninstallResultCallback(this));
        activity.dialog.dismiss();
    }
}
