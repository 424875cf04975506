/*
 * Callback that reacts to a command result at most once in a row per package. Start and error
 * callbacks do nothing.
 */
package com.qihoo.tvstore.autoboot;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

/**
 * 处理关闭自启动命令完成后的回调
 * 
 */
class ItemStateListener implements AdbCommandListener {

    final ListHolder owner;
    final AutoRunItem item;

    ItemStateListener(ListHolder holder, AutoRunItem item) {
        this.owner = holder;
        this.item = item;
    }

    @Override
    public void onResult(String info, String error) {
        // Acts only when the package differs from the holder's selectedPackage. Recording the
        // package afterwards makes further results for the same package in a row skip the message
        // and the flag change.
        if (!item.getAppInfo().getPackageName().equals(owner.selectedPackage)) {
            owner.activity.handler.sendEmptyMessage(1);
            item.setEnabled(false);
            owner.selectedPackage = item.getAppInfo().getPackageName();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError() {
    }

}
