package com.qihoo.tvstore.tools;

import android.content.Context;

/**
 * Installs an APK the ordinary way, through the system installer, off the calling thread.
 */
class ApkInstallThread extends Thread {

	private final String apkPath;

	private final Context context;

	ApkInstallThread(String apkPath, Context context) {
		this.apkPath = apkPath;
		this.context = context;
	}

	@Override
	public void run() {
		ApkUtils.openApkInstaller(context, apkPath, null);
	}
}
