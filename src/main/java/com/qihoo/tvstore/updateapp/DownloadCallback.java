/*
 * Forwards download events to the row's ViewHolder. The holder is kept through a WeakReference in
 * userData, so a discarded row can still be collected. Every lifecycle callback calls
 * updateState(1) directly. onRetry instead posts its state as a message, and UiHandlerCallback
 * delivers it on the handler's thread.
 */
package com.qihoo.tvstore.updateapp;

import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Callback for appupdate download request.
 */
public class DownloadCallback extends HttpCallback<File> {
    /**
     * A Handler built this way binds to the Looper of the thread that constructs this callback, so
     * that thread must have one.
     */
    Handler handler = new Handler(new UiHandlerCallback(this));
    
    @SuppressWarnings("unchecked")
    private void notifyViewHolder() {
        // userData must be a WeakReference to a ViewHolder. When it is null or the holder has been
        // collected, nothing happens.
        if (userData != null) {
            ViewHolder holder = ((WeakReference<ViewHolder>) userData).get();
            if (holder != null) {
                holder.updateState(1);
            }
        }
    }

    @Override
    public void onStart() {
        // for updating view
        notifyViewHolder();
    }
    
    @Override
    public void onFinish() {
        notifyViewHolder();
    }

    @Override
    public void onLoading(long progress, long size, boolean changed) {
        notifyViewHolder();
    }

    @Override
    public void onSuccess(HttpResponse2<File> response) {
        notifyViewHolder();
    }

    @Override
    public void onFailure(HttpException error, String message) {
        notifyViewHolder();
    }

    @Override
    public void onCancel() {
        notifyViewHolder();
    }

    // Passes the state to the view holder through the handler.
    @Override
    public void onRetry(int state) {
        handler.sendEmptyMessage(state);
    }
}
