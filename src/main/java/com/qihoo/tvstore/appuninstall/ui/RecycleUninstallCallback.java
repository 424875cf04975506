/*
 * Reacts to a completed shell command by dropping the first restorable app and posting message
 * 101, which makes the activity restore the next one; onStart and onError do nothing.
 */
package com.qihoo.tvstore.appuninstall.ui;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class RecycleUninstallCallback implements AdbCommandListener {
    final RecycleManagerActivity activity;

    RecycleUninstallCallback(RecycleManagerActivity recycleManagerActivity) {
        activity = recycleManagerActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onResult(String packageName, String path) {
        // Removing index 0 treats the list as a queue worked from the front.
        activity.restorableApps.remove(0);
        if(activity.dialog.isShowing() && activity.isFinishing()){
            activity.dialog.dismiss();
        }
        activity.handler.sendEmptyMessage(101);
    }
}
