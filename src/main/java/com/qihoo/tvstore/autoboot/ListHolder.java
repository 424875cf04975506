package com.qihoo.tvstore.autoboot;

import android.os.Handler;
import android.os.Message;

/**
 * Drives one-tap optimisation one app at a time. Message 1 disables the next app from the
 * activity's iterator, and its ItemStateListener posts 1 again; once the iterator is exhausted,
 * message 2 ends with resetState. A destroyed activity stops the chain.
 */
class ListHolder extends Handler {

    final AutoRunSettingActivity activity;

    /**
     * Package whose completion last advanced the run. It starts empty.
     */
    String selectedPackage = "";

    ListHolder(AutoRunSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.destroyed) {
                    return;
                }
                if (activity.iterator.hasNext()) {
                    AutoRunItem item = (AutoRunItem) activity.iterator.next();
                    AutoRunScanner.runOnComponents("disable", item.getComponents(), new ItemStateListener(this, item));
                } else {
                    activity.handler.sendEmptyMessage(2);
                }
                break;
            case 2:
                activity.resetState();
                break;
        }
        super.handleMessage(msg);
    }
}
