package com.qihoo.temprtserver.config;

/**
 * Holds file paths; dataDir ends with a slash so file names append directly.
 */
public final class FilePaths {
	// Files directory of the store app's private data folder
	public static String dataDir = "/data/data/com.qihoo.tvstore/files/";

}
