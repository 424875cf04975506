/*
 * When the enable command reports a result, posts message 100 to the recycle activity's handler,
 * which reloads and recounts the apps; onStart and onError do nothing.
 */
package com.qihoo.tvstore.appuninstall.ui;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class UninstallResultCallback implements AdbCommandListener {
    final UninstallConfirmListener listener;
    UninstallResultCallback(UninstallConfirmListener uninstallConfirmListener) {
        listener = uninstallConfirmListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onResult(String packageName, String path) {
        listener.activity.handler.sendEmptyMessage(100);
    }
}
