package com.qihoo.tvstore.core;

import android.content.Context;

import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.tools.DeviceSessionManager;

/**
 * Starts the super-mode services on a worker thread, one after the other: the root shell (su) and
 * the adb session on 127.0.0.1:5555. Each start goes to the super-mode helper's callback, each
 * result to this manager's callback.
 */
public class ServiceManager {

	public interface Callback {
		void onServiceDone(String service, boolean success);
	}

	public static final String[] SERVICES = { "root", "adb" };

	private static ServiceManager instance;

	private Callback callback;

	public static synchronized ServiceManager getInstance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start(final Context context) {
		new Thread() {
			@Override
			public void run() {
				for (String service : SERVICES) {
					TvApplication.getSuperModeHelper().notifyStarted(service);
					boolean success;
					if ("root".equals(service)) {
						success = ShellManager.connect();
					} else {
						DeviceSessionManager.getInstance().init(context);
						success = DeviceSessionManager.getInstance().getAdbState() == 1;
					}
					if (callback != null) {
						callback.onServiceDone(service, success);
					}
				}
			}
		}.start();
	}
}
