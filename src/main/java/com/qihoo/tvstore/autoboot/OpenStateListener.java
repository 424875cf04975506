/*
 * Callback for an enable command on one list row. When the result arrives, it asks the adapter's
 * handler to draw the row's state view as open (what 2), marks the item at that position enabled,
 * notifies the state listener and makes all-app clicks available again. Start and error callbacks
 * do nothing.
 */
package com.qihoo.tvstore.autoboot;

import android.os.Message;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class OpenStateListener implements AdbCommandListener {

    final AutoRunSwitchClickListener owner;

    OpenStateListener(AutoRunSwitchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String info, String error) {
        Message message = new Message();
        message.what = 2;
        message.obj = owner.holder.stateView;
        owner.adapter.handler.sendMessage(message);
        owner.adapter.items.get(owner.position).setEnabled(true);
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
