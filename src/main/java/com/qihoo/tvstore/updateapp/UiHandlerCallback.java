/*
 * Delivers states posted by DownloadCallback.onRetry, passing msg.what to the row's ViewHolder on
 * the handler's thread.
 */
package com.qihoo.tvstore.updateapp;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UiHandlerCallback implements Handler.Callback {
    final DownloadCallback download;
    UiHandlerCallback(DownloadCallback d) {
        download = d;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && download.userData != null) {
            ViewHolder holder = ((WeakReference<ViewHolder>) download.userData).get();
            if (holder != null) {
                holder.updateState(msg.what);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
