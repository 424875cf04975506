/*
 * Handler callback for DownloadCallback.onRetry: it resolves the owner's weak row reference,
 * stores the result in the owner's holder field, and passes the message's what code to
 * refreshState. It returns false, so the Handler's own handleMessage still runs afterwards.
 */
package com.qihoo.tvstore.hotapp;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageCallback implements Handler.Callback {
    final DownloadCallback callbackOwner;

    MessageCallback(final DownloadCallback callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public boolean handleMessage(final Message message) {
        if (message != null && callbackOwner.userData != null) {
            final WeakReference<AppItemHolder> weakReference = (WeakReference<AppItemHolder>) callbackOwner.userData;
            callbackOwner.holder = weakReference.get();
            if (callbackOwner.holder != null) {
                callbackOwner.holder.refreshState(message.what);
            }
        }
        return false;
    }
}
