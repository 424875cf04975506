/*
 * Handler callback for ProgressCallback's retry messages. It reads the weakly held ViewHolder from
 * the callback's userData and calls refreshState with the message's what value, doing nothing once
 * the holder is gone.
 */
package com.qihoo.tvstore.downloadmanager;

import android.os.Handler.Callback;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 进度更新监听器
 */
class ProgressHandlerCallback implements Callback
{
    final ProgressCallback progressCallback;

    ProgressHandlerCallback(ProgressCallback progressCallback)
    {
        this.progressCallback = progressCallback;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg != null && progressCallback.userData != null)
        {
            @SuppressWarnings("unchecked")
            ViewHolder holder = ((WeakReference<ViewHolder>) progressCallback.userData)
                    .get();
            if (holder != null)
            {
                holder.refreshState(msg.what);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
