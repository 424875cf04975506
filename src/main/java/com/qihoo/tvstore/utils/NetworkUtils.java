/*
 * Answers connectivity questions through the system ConnectivityManager and reads the current
 * process's command line from /proc. Each method stands alone and keeps no state between calls.
 */
package com.qihoo.tvstore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.FileInputStream;

/**
 * 对网络连接的状态判断等操作.
 * 
 */
public class NetworkUtils {

	/**
	 * 判断网络连接是否开启.
	 * 
	 * @param context
	 *            上下文
	 * @return 返回true，开启；反之，未开启。
	 * */
	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A null active network means none is available, so the result stays false.
		if (networkInfo != null && networkInfo.isConnected()) {
			isConnected = true;
		}
		return isConnected;

	}

	/**
	 * 判断WIFI网络是否开启.
	 * @param context 上下文
	 * @return 返回true表示WIFI正常打开；反之，未打开。
	 * */
	public static boolean isWifiConnected(Context activity) {
		boolean isWifiConnected = false;

		ConnectivityManager cm = ((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo ni = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device does not support the Wi-Fi network type, and
		// that counts as not connected.
		if (ni != null) {
			isWifiConnected = ni.isConnected();
		}
		return isWifiConnected;
	}
	
	/**
	 * 读取当前进程的命令行（最多32字节）.
	 * */
	public static String getProcessName() {
        String cmdline = null;
        try {
            FileInputStream in = new FileInputStream("/proc/self/cmdline");
            try {
                boolean bDataComplete = false;
                byte data[] = new byte[32];
                int i = 0;

                // Reads one byte at a time and stops at the first NUL, which ends the process name
                // in cmdline, at end of stream (-1), or after 32 bytes.
                for( i = 0; i < data.length && !bDataComplete; ++i ) {
                    int r = in.read();
                    if (r > 0) {
                        data[i] = (byte) r;
                    } else {
                        bDataComplete = true;
                        break;
                    }
                }
                // i counts the bytes kept: for "com.app" followed by NUL the loop breaks with i =
                // 7; if the first byte is NUL or the file is empty, i is 0 and null is returned.
                if (i > 0) {
                    cmdline = new String(data, 0, i, "UTF-8");
                }
            } catch (Exception e) {
                Log.e("SysUtils", "", e);
            } finally{
                if (in != null) {
                    try{
                        in.close();
                    }catch(Exception e){}
                }
            }
        } catch (Exception e) {
            // Only a failure to open the file reaches here, and the result is then null.
            Log.e("SysUtils", "", e);
        }
        return cmdline;
    }
}
