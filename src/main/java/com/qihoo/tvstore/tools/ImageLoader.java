/*
 * Loads images into views asynchronously through a BitmapEngine, which provides the memory and
 * disk caches and the executor. A display call sizes the options to the view and checks the memory
 * cache synchronously. On a miss it creates a BitmapWorkerTask and sets that task's AsyncDrawable
 * on the view as a placeholder; later calls and the task itself use this drawable to find which
 * task owns the view. The paused flag and lock are read by worker tasks, which block while paused.
 * All display overloads and aliases end in displayWithCallback.
 */
package com.qihoo.tvstore.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;
import com.qihoo.tvstore.tools.bitmap.BitmapEngine;
import com.qihoo.tvstore.tools.bitmap.ImageSizeHelper;
import com.qihoo.tvstore.tools.bitmap.callback.BitmapLoadFrom;
import com.qihoo.tvstore.tools.bitmap.callback.DisplayCallback;
import com.qihoo.tvstore.tools.bitmap.callback.SimpleDisplayCallback;
import com.qihoo.tvstore.tools.bitmap.core.AsyncDrawable;
import com.qihoo.tvstore.tools.bitmap.core.ImageSize;

/**
 * 网络图像加载
 */
public class ImageLoader {

	private Context					context;

	/**
	 * Package-visible so BitmapWorkerTask can reach the bitmap cache and executor.
	 */
	BitmapEngine engine;

	private BitmapDisplayConfig		defaultOptions;

	/**
	 * 暂停开关
	 */
	boolean paused = false;

	/**
	 * 锁
	 */
	final Object lock = new Object();

	/**
	 * @param context
	 */
	public ImageLoader(Context context) {
		// Passes null as the disk cache path to BitmapEngine.
		this(context, null);
	}

	/**
	 * @param context
	 * @param diskCachePath
	 */
	public ImageLoader(Context context, String diskCachePath) {
		if (context == null) {
			throw new IllegalArgumentException("context may not be null");
		}

		this.context = context;

		engine = new BitmapEngine(context, diskCachePath);
		defaultOptions = new BitmapDisplayConfig();
	}

	/**
	 * @param context
	 * @param diskCachePath
	 * @param memoryCacheSize
	 * @param diskCacheSize
	 */
	public ImageLoader(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
		this(context, diskCachePath);
		// The sizes are applied after the two-argument constructor has built the engine.
		engine.setMemoryCacheSize(memoryCacheSize);
		engine.setDiskCacheSize(diskCacheSize);
	}

	/**
	 * 设置默认的显示选项
	 * 
	 * @param options
	 * @return
	 */
	public ImageLoader setDefaultOptions(BitmapDisplayConfig options) {
		// Display calls that pass no options, or pass this same object, later work on a copy of
		// it.
		this.defaultOptions = options;
		return this;
	}

	/**
	 * 显示图像
	 * 
	 * @param container
	 * @param uri
	 */
	public <T extends View> void display(T container, String uri) {
		this.displayWithCallback(container, uri, null, null);
	}

	/**
	 * 显示图像
	 * 
	 * @param container
	 * @param uri
	 * @param options
	 */
	public <T extends View> void displayWithOptions(T container, String uri, BitmapDisplayConfig options) {
		this.displayWithCallback(container, uri, options, null);
	}

	/**
	 * 显示图像
	 * 
	 * @param container
	 * @param uri
	 * @param options
	 * @param callback
	 */
	public <T extends View> void displayWithCallback(T container, String uri, BitmapDisplayConfig options, DisplayCallback<T> callback) {
		if (container == null) {
			return;
		}

		// Stops any animation left on a reused view before a new image is bound to it.
		container.clearAnimation();

		if (callback == null) {
			callback = new SimpleDisplayCallback<T>();
		}

		// Copying keeps the shared default from being changed by setMaxSize below. Any other
		// options the caller passes are modified in place.
		if (options == null || options == defaultOptions) {
			options = defaultOptions.copy();
		}

		ImageSize maxImageSize = options.getMaxSize();
		// The configured maximum width and height are passed to ImageSizeHelper together with the
		// view, and the result replaces the max size.
		options.setMaxSize(ImageSizeHelper.calculateImageSize(container, maxImageSize.getWidth(), maxImageSize.getHeight()));

		//准备显示图像
		callback.onPreLoad(container, uri, options);

		// A null or empty uri fails at once, after onPreLoad, without touching any cache.
		if (TextUtils.isEmpty(uri)) {
			callback.onLoadFailed(container, uri, options.getLoadFailedDrawable());
			return;
		}

		//从缓存中获取图片
		final Bitmap cachedBitmap = engine.getBitmapCache().getBitmapFromMemCache(uri, options);
		// A memory hit completes synchronously on the calling thread, firing onLoadStarted and
		// onLoadCompleted back to back.
		if (cachedBitmap != null) {
			callback.onLoadStarted(container, uri, options);
			callback.onLoadCompleted(container, uri, cachedBitmap, options, BitmapLoadFrom.MEMORY_CACHE);
		} else if (!cancelPotentialTask(container, uri, callback)) {
			final BitmapWorkerTask<T> task = new BitmapWorkerTask<T>(this, container, uri, options, callback);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(options.getLoadingDrawable(), task);

			// The AsyncDrawable is set before the task executes so that the task's getAttachedView
			// finds itself from its first check.
			callback.setDrawable(container, asyncDrawable);

			task.executeOnExecutor(engine.getExecutor());
		}
	}

	/** The names other callers use for display, displayWithOptions, displayWithCallback and setDefaultOptions. */
	public <T extends View> void display(T container, String uri, BitmapDisplayConfig options) { displayWithOptions(container, uri, options); }

	/**
	 * These aliases only forward. A callback given here always runs with a copy of the default
	 * options.
	 */
	public <T extends View> void display(T container, String uri, DisplayCallback<T> callback) { displayWithCallback(container, uri, null, callback); }

	public <T extends View> void displayImage(T container, String uri) { display(container, uri); }

	public <T extends View> void displayImage(T container, String uri, BitmapDisplayConfig options) { displayWithOptions(container, uri, options); }

	public <T extends View> void displayImageWithOptions(T container, String uri, BitmapDisplayConfig options) { displayWithOptions(container, uri, options); }

	public <T extends View> void loadImage(T container, String uri) { display(container, uri); }

	public <T extends View> void loadImage(T container, String uri, BitmapDisplayConfig options) { displayWithOptions(container, uri, options); }

	public ImageLoader setDisplayOptions(BitmapDisplayConfig options) { return setDefaultOptions(options); }

	/** Drops the image's bitmap from memory. */
	public void recycle(String uri) { engine.recycle(uri); }

	/** Releases the bitmaps held in memory. */
	public void close() { engine.close(); }

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		engine.clearCache();
	}

	/**
	 * 从缓存中清除指定元素
	 * 
	 * @param uri
	 */
	public void removeFromCache(String uri) {
		engine.removeFromCache(uri);
	}

	/**
	 * The drawable is read through the callback, so the callback decides where it is stored.
	 * Returns null for a null view or for any drawable that is not an AsyncDrawable.
	 */
	static <T extends View> BitmapWorkerTask<T> getBitmapWorkerTask(T container, DisplayCallback<T> callback) {
		if (container != null) {
			final Drawable drawable = callback.getDrawable(container);
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * 同一地址的任务正在进行时返回true，否则取消旧任务
	 */
	private static <T extends View> boolean cancelPotentialTask(T container, String uri, DisplayCallback<T> callback) {
		final BitmapWorkerTask<T> bitmapWorkerTask = getBitmapWorkerTask(container, callback);

		if (bitmapWorkerTask != null) {
			final String bitmapUri = bitmapWorkerTask.uri;
			// An empty task uri never counts as a match, so such a task is always cancelled.
			if (!TextUtils.isEmpty(bitmapUri) && bitmapUri.equals(uri)) {
				return true;
			} else {
				// cancel(true) asks for interruption, and the task's onCancelled wakes any tasks
				// waiting on the loader lock.
				bitmapWorkerTask.cancel(true);
				return false;
			}
		}
		return false;
	}
}
