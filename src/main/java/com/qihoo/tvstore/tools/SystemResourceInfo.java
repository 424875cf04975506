package com.qihoo.tvstore.tools;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 系统资源信息：存储空间（字节）与内存（KB）
 */
public class SystemResourceInfo {

	/**
	 * 指定目录所在分区的可用空间，目录不可读时为0
	 */
	public static long getAvailableBytes(String dir) {
		try {
			StatFs stat = new StatFs(dir);
			return (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * SD卡可用空间，未挂载时为0
	 */
	public static long getExternalAvailableBytes() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return 0;
		return getAvailableBytes(Environment.getExternalStorageDirectory().getPath());
	}

	/**
	 * 内部数据分区可用空间
	 */
	public static long getDataAvailableBytes() {
		return getAvailableBytes(Environment.getDataDirectory().getPath());
	}

	/**
	 * 总内存（KB）
	 */
	public static long getTotalMemory() {
		return readMemInfo("MemTotal:");
	}

	/**
	 * 可用内存（KB）
	 */
	public static long getAvailableMemory() {
		return readMemInfo("MemFree:") + readMemInfo("Cached:");
	}

	private static long readMemInfo(String key) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(key))
					return Long.parseLong(line.substring(key.length()).replace("kB", "").trim());
			}
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {
			}
		}
		return 0;
	}
}
