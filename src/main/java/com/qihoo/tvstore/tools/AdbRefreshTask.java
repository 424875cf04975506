/*
 * Runnable that calls the monitor's package-private refresh, so getTcpDeviceCount can run it on a
 * separate thread.
 */
package com.qihoo.tvstore.tools;

class AdbRefreshTask implements Runnable {

    final AdbDeviceMonitor monitor;

    AdbRefreshTask(AdbDeviceMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.refresh();
    }
}
