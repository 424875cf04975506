package com.qihoo.tvstore.core.helper;

import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.tools.DeviceSessionManager;

/**
 * Super mode: the app runs its device commands with root (su) or through adb on the device itself.
 * Told by ServiceManager when each of the services that give it is started.
 */
public class TvAppHelper {

	public interface Callback {
		void onServiceStarted(String service);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void notifyStarted(String service) {
		if (callback != null) {
			callback.onServiceStarted(service);
		}
	}

	public boolean isSuperMode() {
		return ShellManager.isRootReady() || DeviceSessionManager.getInstance().getAdbState() == 1;
	}
}
