package com.qihoo.tvstore.tools;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.tools.bitmap.callback.BitmapLoadCallback;
import com.qihoo.tvstore.tools.bitmap.callback.BitmapLoadFrom;

import java.lang.ref.WeakReference;

import org.seldefen.lib.http.util.core.CompatibleAsyncTask;

/**
 * 图片加载任务
 */
public class BitmapLoadTask<T extends View> extends CompatibleAsyncTask {
    final ImageLoader manager;
    final String uri;

    private final WeakReference<T> viewRef;
    private final BitmapLoadCallback<T> listener;
    private final DisplayOptions config;
    private BitmapLoadFrom loadFrom = BitmapLoadFrom.DISK_CACHE;

    public BitmapLoadTask(
            final ImageLoader manager,
            final View view,
            final String url,
            final DisplayOptions loadConfig,
            final BitmapLoadCallback callback) {
        this.manager = manager;

        // Every argument except manager must be non-null. The view is cast to T without a check.
        if (view == null || url == null || loadConfig == null || callback == null)
            throw new IllegalArgumentException("args may not be null");

        // keep a weak reference to the target view so that we don't
        // prevent GC
        viewRef = new WeakReference<>((T) view);
        this.listener = callback;
        this.uri = url;
        this.config = loadConfig;
    }

    /**
     * 加载图片
     */
    protected Bitmap loadBitmap(final Object... params) {
        Bitmap bitmap = null;

        // check wait for pause
        synchronized (manager.pauseLock) {
            // Loops instead of waiting once, so every notifyAll on pauseLock re-checks paused. The
            // loop also ends once isCancelled() is true. A Throwable from wait() is swallowed and
            // the loop repeats.
            while (manager.paused && !isCancelled())
                try {
                    manager.pauseLock.wait();
                } catch (final Throwable e) {
                }
        }
        // The view is re-checked after the pause. If the view now belongs to another task, or was
        // collected, nothing is loaded.
        if (!isCancelled() && getAttachedView() != null) {
            // load bitmap from disk cache
            publishProgress(0);
            bitmap = manager.engine.getSource().loadFromDiskCache(uri, config);
        }
        // load bitmap from uri
        if (bitmap == null && !isCancelled() && getAttachedView() != null) {
            // load bitmap from Uri
            loadFrom = BitmapLoadFrom.URI;
            // Passes this task so the source can call reportProgress while it downloads.
            bitmap = manager.engine.getSource().loadFromUri(uri, config, BitmapLoadTask.this);
        }

        return bitmap;
    }

    /**
     * 图片下载进度通知
     */
    public void reportProgress(long total, long current) {
        // Published as code 1 with two Long values. onProgressUpdate(Object...) forwards it only
        // when exactly three values arrive.
        publishProgress(1, total, current);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (values == null || values.length == 0)
            return;
        T imageView = getAttachedView();
        if (imageView != null)
            switch ((Integer) values[0]) {
                case 0:
                    listener.onLoadStarted(imageView, uri, config);
                    break;
                case 1:
                    if (values.length == 3)
                        listener.onLoadProgress(imageView, uri, config, (Long)values[1], (Long)values[2]);
                    break;
            }
    }

    /**
     * 图片加载完成
     */
    protected void displayBitmap(final Bitmap bitmap) {
        // The result is dropped when the view is gone or reassigned. A null bitmap reports the
        // config's failed image.
        T v = getAttachedView();
        if (v == null)
            return;
        if (bitmap != null)
            listener.onLoadComplete(v, uri, bitmap, config, loadFrom);
        else
            listener.onLoadFailed(v, uri,config.getFailedImage());
    }

    /**
     * 唤醒等待暂停结束的线程
     */
    protected void wakeWaiters(final Bitmap bitmap) {
        synchronized (manager.pauseLock) {
            manager.pauseLock.notifyAll();
        }
    }

    @Override
    protected void onCancelled(final Object bitmap) {
        wakeWaiters((Bitmap) bitmap);
    }

    @Override
    protected void onPostExecute(final Object bitmap) {
        displayBitmap((Bitmap) bitmap);
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return loadBitmap(params);
    }

    /**
     * Returns the view only while ImageLoader.getTask still maps it to this task. Otherwise it
     * returns null, which silences stale tasks for recycled views.
     */
    public T getAttachedView() {
        T imageView = viewRef.get();

        BitmapLoadTask at = ImageLoader.getTask(imageView, listener);
        if (this != at)
            return null;

        return imageView;
    }
}
