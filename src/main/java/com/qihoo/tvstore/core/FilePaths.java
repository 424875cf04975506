/*
 * Holds a fixed absolute path to the app's private files directory.
 */
package com.qihoo.tvstore.core;

public class FilePaths {

	public static String filesDir = "/data/data/com.qihoo.tvstore/files/";

}
