package com.qihoo.tvstore.update.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.tvstore.update.UpdateManager;

/**
 * Updates the config files from the server's update list; UpdateManager stops the service when
 * the last download has ended.
 */
public class UpdateService extends Service {

	public static void start(Context context) {
		context.startService(new Intent(context, UpdateService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new UpdateManager(this).checkUpdate(this);
	}
}
