/*
 * Filters entries below the storage root: it drops hidden entries other than .nomedia, and
 * directories whose names have fewer than five characters and start with "sda" or "sdb", such as
 * "sdb1", while "sda12" passes.
 */
package com.qihoo.tvstore.opti.clear.external;

import java.io.File;
import java.io.FileFilter;

class MediaFileFilter implements FileFilter {
	final ExternalCacheClearer clearer;
	MediaFileFilter(ExternalCacheClearer clearer) {
		this.clearer = clearer;
	}

	@Override
	public boolean accept(File file) {
		String filename = file.getName().toLowerCase();
		return (!file.isHidden() || filename.equals(".nomedia"))
				&& (!file.isDirectory() || filename.length() >= 5
				|| (!filename.startsWith("sda") && !filename.startsWith("sdb")));
	}
}
