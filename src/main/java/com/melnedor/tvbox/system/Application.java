package com.melnedor.tvbox.system;

import android.os.Handler;
import android.os.Looper;

/**
 * Base Application of the process: keeps the running instance for static access and posts work
 * to the main thread.
 */
public class Application extends android.app.Application {

	private static Application instance;

	private Handler handler;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Runs the task on the main thread.
	 */
	public void post(Runnable task) {
		handler.post(task);
	}
}
