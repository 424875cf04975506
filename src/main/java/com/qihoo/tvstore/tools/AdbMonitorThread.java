package com.qihoo.tvstore.tools;

/**
 * Recounts the adb devices of the monitor every minute.
 */
class AdbMonitorThread extends Thread {

	private final AdbDeviceMonitor monitor;

	AdbMonitorThread(AdbDeviceMonitor monitor) {
		this.monitor = monitor;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			monitor.refresh();
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
