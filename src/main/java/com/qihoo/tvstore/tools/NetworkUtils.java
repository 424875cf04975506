/*
 * Reads network hardware addresses, either from the sysfs interface directory /sys/class/net or
 * from the platform WifiManager, returning them in lower case or null. The two sysfs methods
 * differ only in the interface name prefix they look for, and both read each candidate's address
 * file through readFileToString.
 */
package com.qihoo.tvstore.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class NetworkUtils {
	/**
	 * 获取本地ethernet网卡的Mac地址
	 */
	public static String getEthernetMacAddress() {
		String firstWlanName = null;
		try {
			File wlanDir = new File("/sys/class/net");
			if (wlanDir.exists()) {
				File[] files = wlanDir.listFiles();
				// Returns the first interface whose name starts with eth in listFiles order, which
				// is not sorted.
				for (int i = 0; i < files.length; i++) {
					String netName = files[i].getName();
					if (netName.toLowerCase().startsWith("eth")) {
						firstWlanName = netName;
						String macAddr = readFileToString("/sys/class/net/"
								+ firstWlanName + "/address");
						// A colon-separated MAC is 17 characters; a shorter address file makes
						// substring throw, which the outer catch turns into null without trying
						// further interfaces.
						macAddr = macAddr.toUpperCase().substring(0, 17);
						if (!TextUtils.isEmpty(macAddr)) {
							return macAddr.toLowerCase();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取本地wlan的Mac地址
	 */
	public static String getWlanMacAddress() {
		String firstWlanName = null;
		try {
			File wlanDir = new File("/sys/class/net");
			if (wlanDir.exists()) {
				File[] files = wlanDir.listFiles();
				for (int i = 0; i < files.length; i++) {
					String netName = files[i].getName();
					if (netName.toLowerCase().startsWith("wlan")) {
						firstWlanName = netName;
						String macAddr = readFileToString("/sys/class/net/"
								+ firstWlanName + "/address");
						macAddr = macAddr.toUpperCase().substring(0, 17);
						if (!TextUtils.isEmpty(macAddr)) {
							return macAddr.toLowerCase();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getWifiMacAddress(Context context) {
		// Returns null when there is no connection info or it carries no address.
		WifiInfo wifiInfo = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		String mac = null;
		if (wifiInfo != null)
			mac = wifiInfo.getMacAddress();
		if (mac != null)
			mac = mac.toLowerCase();
		return mac;
	}

	/**
	 * Reads the whole file as text in 1024-character chunks; an IOException propagates to the
	 * caller.
	 */
	public static String readFileToString(String filepath) throws IOException {
		StringBuffer buffer = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(filepath));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			buffer.append(readData);
		}
		reader.close();
		return buffer.toString();
	}
}
