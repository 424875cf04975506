package com.qihoo.tvstore.tools.bitmap.loader;

import android.content.Context;

import com.qihoo.tvstore.tools.BitmapLoadTask;

import java.io.OutputStream;

/**
 * Download resources, copy them to an output stream and return their expiration time
 *
 */
public abstract class StreamLoader {

	/**
	 * The context is needed for the "assets/" URIs handled in UriStreamLoader.
	 */
	private Context context;

	/**
	 * In milliseconds: it is added to System.currentTimeMillis() to compute an expiration.
	 */
	private long cacheDuration;

	/**
	 * Passed to URLConnection.setConnectTimeout, in milliseconds; 0 means no timeout.
	 */
	private int connectTimeout;

	/**
	 * Passed to URLConnection.setReadTimeout, in milliseconds; 0 means no timeout.
	 */
	private int readTimeout;

	/**
	 *
	 * @param uri
	 *            the uri need to be downloaded
	 * @param outputStream
	 *            the output stream of downloaded resources
	 * @param task
	 *            the task the resource is loaded for
	 * @return the expiration time of the resource, or -1 on failure or cancellation
	 */
	public abstract long load(String uri, OutputStream outputStream,
			BitmapLoadTask<?> task);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCacheDuration(long cacheDuration) {
		this.cacheDuration = cacheDuration;
	}

	public long getCacheDuration() {
		return cacheDuration;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
}
