/*
 * Background task that loads one image for one view: it tries the disk cache, then downloads, and
 * passes the results to a DisplayCallback on the UI thread. It holds the view weakly and treats
 * itself as live only while the view's drawable, found through ImageLoader.getBitmapWorkerTask,
 * still points back to this task. A view reused for another image therefore stops getting
 * callbacks from the old task. Loading blocks on the loader's shared lock while the loader is
 * paused.
 */
package com.qihoo.tvstore.tools;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;
import com.qihoo.tvstore.tools.bitmap.callback.BitmapLoadFrom;
import com.qihoo.tvstore.tools.bitmap.callback.DisplayCallback;
import org.seldefen.lib.http.util.core.CompatibleAsyncTask;

import java.lang.ref.WeakReference;

public class BitmapWorkerTask<T extends View> extends CompatibleAsyncTask {

	final String uri;

	private final WeakReference<T> viewRef;

	private final DisplayCallback<T> callback;

	/**
	 * Starts as DISK_CACHE and switches to URI only when the download branch runs. It is reported
	 * along with the completed bitmap.
	 */
	private BitmapLoadFrom loadedFrom = BitmapLoadFrom.DISK_CACHE;

	private final BitmapDisplayConfig options;

	final ImageLoader loader;

	public BitmapWorkerTask(ImageLoader loader, View container, String uri, BitmapDisplayConfig options, DisplayCallback callback) {
		if (container == null || uri == null || options == null || callback == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		this.loader = loader;

		viewRef = new WeakReference<T>((T) container);
		this.callback = callback;
		this.uri = uri;
		this.options = options;
	}

	@Override
	protected Object doInBackground(Object... objects) {
		return loadBitmap(objects);
	}

	//加载图像到缓存
	protected Bitmap loadBitmap(Object... objects) {
		synchronized (loader.lock) {
			// Loops while the loader is paused and this task is not cancelled. notifyAll in
			// wakeWaiters on the same lock makes waiters recheck both conditions. Exceptions from
			// wait are ignored and the loop checks again.
			while (loader.paused && !isCancelled()) {
				try {
					loader.lock.wait();
				} catch (Throwable e) {
				}
			}
		}

		Bitmap bitmap = null;

		if (!isCancelled() && getAttachedView() != null) {
			// Progress code 0 reaches onProgressUpdate on the UI thread and becomes onLoadStarted.
			publishProgress(0);
			bitmap = loader.engine.getBitmapCache().getBitmapFromDiskCache(uri, options);
		}

		if (bitmap == null && !isCancelled() && getAttachedView() != null) {
			bitmap = loader.engine.getBitmapCache().downloadBitmap(uri, options, this);
			loadedFrom = BitmapLoadFrom.URI;
		}

		return bitmap;
	}

	public void onProgress(long current, long total) {
		// Code 1 with current and total becomes onLoading. For example, publishProgress(1, 512L,
		// 2048L) reports 512 of 2048. Updates without exactly three values are dropped.
		publishProgress(1, current, total);
	}

	/**
	 * 加载进度更新时回调
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		if (values == null || values.length == 0) {
			return;
		}

		T view = getAttachedView();
		if (view != null) {
			Integer state = (Integer) values[0];
			switch (state) {
				case 0:
					callback.onLoadStarted(view, uri, options);
					break;
				case 1:
					if (values.length == 3) {
						callback.onLoading(view, uri, options, (Long) values[1], (Long) values[2]);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 加载完成后显示
	 */
	@Override
	protected void onPostExecute(Object bitmap) {
		showBitmap((Bitmap) bitmap);
	}

	//显示图像
	protected void showBitmap(Bitmap bitmap) {
		T tempView = getAttachedView();
		if (tempView != null) {
			if (bitmap != null) {
				callback.onLoadCompleted(tempView, uri, bitmap, options, loadedFrom);
			} else {
				callback.onLoadFailed(tempView, uri, options.getLoadFailedDrawable());
			}
		}

	}

	/**
	 * 唤醒等待的任务
	 */
	@Override
	protected void onCancelled(Object result) {
		// A cancelled task wakes every task waiting on the loader lock so each can recheck its own
		// state.
		wakeWaiters((Bitmap) result);
	}

	protected void wakeWaiters(Bitmap bitmap) {
		synchronized (loader.lock) {
			loader.lock.notifyAll();
		}
	}

	/**
	 * 返回关联的视图或空，如果关联的视图被垃圾收集器或不匹配已经关联了另一个后台任务
	 * 
	 * @return
	 */
	public T getAttachedView() {
		T container = viewRef.get();

		final BitmapWorkerTask<T> bitmapWorkerTask = ImageLoader.getBitmapWorkerTask(container, callback);
		// Identity comparison: if the view has since received another task's AsyncDrawable, this
		// older task returns null and its results are discarded.
		if (this == bitmapWorkerTask) {
			return container;
		}

		return null;
	}

}
