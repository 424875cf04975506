/*
 * Forwards each handler message's what code to the UpdateViewHolder held weakly in the owner's
 * userTag, so download events redraw that row.
 */
package com.qihoo.tvstore.updateapp;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DownloadHandlerCallback implements Handler.Callback {
    final DownloadCallback owner;

    DownloadHandlerCallback(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && owner.userTag != null) {
            UpdateViewHolder holder = ((WeakReference<UpdateViewHolder>) owner.userTag).get();
            if (holder != null) {
                holder.refreshState(msg.what);
            }
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage still
        // runs.
        return false;
    }
}
