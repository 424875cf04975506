/*
 * Download callback that redraws the ViewHolder it weakly refers to through userData on every
 * loading, success, failure, cancel and finish event. Retries are instead posted to a Handler,
 * whose ProgressHandlerCallback passes the retry count to the holder as the refresh code.
 */
package com.qihoo.tvstore.downloadmanager;

import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * 下载进度回调
 */
public class ProgressCallback extends HttpCallback<File>
{
    /**
     * Built without a Looper, the Handler runs its callback on the looper of the thread that
     * creates this object.
     */
    Handler handler = new Handler(new ProgressHandlerCallback(this));

    private void notifyViewUpdate()
    {
        if (userData != null)
        {
            @SuppressWarnings("unchecked")
            ViewHolder holder = ((WeakReference<ViewHolder>) userData)
                    .get();
            if (holder != null)
            {
                holder.refreshState(1);
            }
        }
    }

    @Override
    public void onFinish()
    {
        notifyViewUpdate();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
        notifyViewUpdate();
    }

    @Override
    public void onSuccess(HttpResponse2<File> data)
    {
        notifyViewUpdate();
    }

    @Override
    public void onFailure(HttpException e, String why)
    {
        notifyViewUpdate();
    }

    @Override
    public void onCancel()
    {
        notifyViewUpdate();
    }

    @Override
    public void onRetry(int count)
    {
        // The count becomes msg.what, so a retry count of 3 reaches refreshState(3) and refreshes
        // the whole adapter.
        handler.sendEmptyMessage(count);
    }
}
