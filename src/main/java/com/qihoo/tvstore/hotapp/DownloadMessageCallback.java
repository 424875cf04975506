/*
 * Refreshes a download row with the status code carried in each Handler message, reading the row's
 * holder through a WeakReference kept as the owning DownloadCallback's userTag.
 */
package com.qihoo.tvstore.hotapp;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DownloadMessageCallback implements Handler.Callback {

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        // msg.what carries the status for refreshState. Returning false lets the Handler also run
        // its own handleMessage.
        if (msg != null && owner.userTag != null) {
            WeakReference<AppItemHolder> tag = (WeakReference<AppItemHolder>) owner
                    .userTag;
            // The holder is stored back on the owner; if the row was collected, get returns null
            // and the message changes nothing.
            owner.holder = tag.get();
            if (owner.holder != null) {
                owner.holder.refreshState(msg.what);
            }
        }
        return false;
    }

    final DownloadCallback owner;

    DownloadMessageCallback(DownloadCallback callback) {
        owner = callback;
    }
}
