package com.qihoo.tvstore.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melnedor.tvbox.system.Application;
import com.qihoo.tvstore.rootperm.ShellManager;

/**
 * The ways the app can run privileged commands on this device; each state is 1 when available.
 */
public class DeviceSessionManager {

	private static DeviceSessionManager instance;

	public static synchronized DeviceSessionManager getInstance() {
		if (instance == null) {
			instance = new DeviceSessionManager();
		}
		return instance;
	}

	/**
	 * Connects adb to the device's own adb daemon (127.0.0.1:5555), when the device has adb.
	 */
	public void init(Context context) {
		if (AdbDeviceMonitor.isAdbSupported()) {
			try {
				Runtime.getRuntime().exec(new String[] { "adb", "connect", "127.0.0.1:5555" }).waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 1 when adb is connected to the device itself.
	 */
	public int getAdbState() {
		return AdbDeviceMonitor.getInstance().getTcpDeviceCount() > 0 ? 1 : 0;
	}

	/**
	 * 1 when the root shell is ready.
	 */
	public int getShellState() {
		return ShellManager.isRootReady() ? 1 : 0;
	}

	/**
	 * 1 when the app itself may install packages (a system app).
	 */
	public int getSystemPermissionState() {
		return Application.getInstance().checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
				== PackageManager.PERMISSION_GRANTED ? 1 : 0;
	}
}
