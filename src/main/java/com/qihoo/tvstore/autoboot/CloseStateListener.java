/*
 * Callback for a disable command on one list row. When the result arrives, it asks the adapter's
 * handler to draw the row's state view as closed (what 1), marks the item at that position
 * disabled, notifies the state listener and makes all-app clicks available again. Start and error
 * callbacks do nothing.
 */
package com.qihoo.tvstore.autoboot;

import android.os.Message;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class CloseStateListener implements AdbCommandListener {

    final AutoRunSwitchClickListener owner;

    CloseStateListener(AutoRunSwitchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String info, String error) {
        Message message = new Message();
        message.what = 1;
        message.obj = owner.holder.stateView;
        owner.adapter.handler.sendMessage(message);
        owner.adapter.items.get(owner.position).setEnabled(false);
        owner.adapter.stateListener.onStateChanged();
        ((AutoRunSettingActivity) owner.adapter.context).setAllAppClickable(true);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError() {
    }

}
