/*
 * Listener for the disable command started by ConfirmUninstallListener. Start and error do
 * nothing; only a result removes the package from the auto-boot setting and posts message 100 to
 * the activity handler.
 */
package com.qihoo.tvstore.appuninstall.ui;

import com.qihoo.tvstore.autoboot.AutoBootSettingActivity;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class UninstallCallback implements AdbCommandListener {
    final ConfirmUninstallListener owner;

    UninstallCallback(ConfirmUninstallListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String s, String s2) {
        // clearAutoBoot resets the setting only when this package is the one stored, so a
        // different auto-boot choice is kept.
        AutoBootSettingActivity.clearAutoBoot(TvApplication.appContext, owner.packageName);
        owner.activity.handler.sendEmptyMessage(100);
    }
}
