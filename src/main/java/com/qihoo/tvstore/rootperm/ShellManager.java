package com.qihoo.tvstore.rootperm;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The root shell of the app: root is ready once su has run a command as uid 0 (or the root
 * daemon answered, see InitThread). Commands then run through su (ShellCommandTask).
 */
public class ShellManager {

	private static volatile boolean rootReady = false;

	private final Context context;

	public ShellManager(Context context) {
		this.context = context;
	}

	public static boolean isRootReady() {
		return rootReady;
	}

	public static void setRootReady(boolean ready) {
		rootReady = ready;
	}

	/**
	 * Asks su for root in the background.
	 */
	public void startReading() {
		new Thread() {
			@Override
			public void run() {
				isConnected();
			}
		}.start();
	}

	/**
	 * Runs "id" through su: uid=0 in its answer means root is granted.
	 */
	public boolean isConnected() {
		synchronized (ShellManager.class) {
			rootReady = checkRoot();
			return rootReady;
		}
	}

	/**
	 * True when root is (or can now be) had.
	 */
	public static synchronized boolean connect() {
		if (!rootReady) {
			rootReady = checkRoot();
		}
		return rootReady;
	}

	private static boolean checkRoot() {
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "su", "-c", "id" });
			process.getOutputStream().close();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return process.waitFor() == 0 && out.toString().contains("uid=0");
		} catch (Exception e) {
			return false;
		}
	}
}
