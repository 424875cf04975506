package com.qihoo.tvstore.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Adb设备检测工具，主要用于检测是否有设备连接
 */
public class AdbDeviceMonitor {

	private static final String			TAG				= AdbDeviceMonitor.class.getSimpleName();

	private static AdbDeviceMonitor		instance		= null;

	private static boolean				adbAvailable	= false;

	private volatile int deviceCount = 0;

    private volatile int tcpDeviceCount = 0;

	private volatile long lastRefreshTime = 0;

    private Runnable refreshTask = new AdbRefreshTask(this);

	public AdbDeviceMonitor() {
		adbAvailable = isAdbSupported();
		if (adbAvailable) {
			new AdbMonitorThread(this).start();
		}
	}

	/**
	 * True when the device has the adb tool.
	 */
	public static boolean isAdbSupported() {
		return new File("/system/bin/adb").exists();
	}

	public static AdbDeviceMonitor getInstance() {
		if (instance == null) {
			instance = new AdbDeviceMonitor();
		}
		return instance;
	}

	/**
	 * 获取连接设备数量
	 * 
	 * @return
	 */
	public int getDeviceCount() {
		return adbAvailable ? deviceCount : 0;
	}

    /**
     * 获取127.0.0.1:5555设备数量，超过一分钟未刷新时在后台重新统计
     */
    public int getTcpDeviceCount(){
        if(!adbAvailable){
            return 0;
        }

        // 60000 ms is one minute. The first call sees lastRefreshTime 0, so it always starts a
        // refresh and returns the old value of 0. Calls within a minute of a finished refresh
        // return the cached count without starting a thread.
        if (System.currentTimeMillis() - lastRefreshTime > 60000) {
            new Thread(refreshTask).start();
        }
        return tcpDeviceCount;
    }

	/**
	 * 执行adb devices并统计已连接的设备
	 */
	final void refresh() {
		BufferedReader br = null;
		Process process = null;
		int newDeviceCount = 0;
		int tcpDeviceCount = 0;
		try {
			process = Runtime.getRuntime().exec("adb devices");
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder sb = new StringBuilder("");
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line != null) {
					sb.append(line);
					// Only lines ending in "device" are counted, so the "List of devices attached"
					// header and states such as "offline" or "unauthorized" are skipped.
					if (line.endsWith("device")) {
						newDeviceCount++;
						if(line.startsWith("127.0.0.1:5555")){
							tcpDeviceCount++;
						}
					}
				}
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The totals are written after the process and stream are released. If an exception
		// occurs, they hold whatever was counted before it, possibly 0.
		deviceCount = newDeviceCount;
        this.tcpDeviceCount = tcpDeviceCount;
		lastRefreshTime = System.currentTimeMillis();
	}
}
