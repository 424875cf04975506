/*
 * Absolute path of the app's private files directory, with a trailing slash.
 */
package com.qihoo.tvstore.app;

public class FilePaths {
	public static String filesDir = "/data/data/com.qihoo.tvstore/files/";
}
