/*
 * Keeps a grid row's state display in step with a download. userData is expected to be a
 * WeakReference to an AppItemHolder. Each lifecycle event resolves that reference and calls
 * refreshState(1) on the row if it is still alive, and skips it when the row is gone or userData
 * is unset. onRetry instead posts its code to a Handler, whose MessageCallback passes that code to
 * refreshState.
 */
package com.qihoo.tvstore.hotapp;

import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

public class DownloadCallback extends HttpCallback<File> {

    Handler handler = new Handler(new MessageCallback(this));
    AppItemHolder holder;

    private void updateHolder() {
        if (userData != null) {
            holder = ((WeakReference<AppItemHolder>) userData).get();
            if (holder != null)
                holder.refreshState(1);
        }
    }
    @Override
    public void onStart() {
        updateHolder();
    }

    @Override
    public void onFinish() {
        updateHolder();
    }

    @Override
    public void onLoading(long current, long countSize, boolean forceUIThread) {
        updateHolder();
    }

    @Override
    public void onSuccess(HttpResponse2<File> responseInfo) {
        updateHolder();
    }

    @Override
    public void onFailure(HttpException e, String strMsg) {
        updateHolder();
    }

    @Override
    public void onCancel() {
        updateHolder();
    }

    @Override
    public void onRetry(int what) {
        handler.sendEmptyMessage(what);
    }
}
