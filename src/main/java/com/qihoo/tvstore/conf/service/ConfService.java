/*
 * Service that, once created, runs a ConfUpdateTask on AsyncTask's serial executor. The static
 * running flag is set in onCreate and cleared in onDestroy, so start sends no intent while an
 * instance is alive.
 */
package com.qihoo.tvstore.conf.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

public class ConfService extends Service {

	private static final String TAG = ConfService.class.getSimpleName();
	ConfListener listener;
	/**
	 * The flag is static, so start can read it without a service instance.
	 */
	private static boolean running = false;

	public static void start(Context context) {
		if (!running) {
			// The service's action, with its class: an implicit start throws from API 21 on.
			Intent i = new Intent("update.service.action").setClass(context, ConfService.class);
			context.startService(i);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		ConfUpdateTask updateTask = new ConfUpdateTask(this);
		updateTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	@Override
	public void onDestroy() {
		running = false;
		if (listener != null) {
			listener = null;
		}
		super.onDestroy();
	}
}
