/*
 * Filters the top level of external storage for ExternalCacheClearer, accepting every non-hidden
 * entry except the folder named exactly "Android".
 */
package com.qihoo.tvstore.opti.clear.external;

import java.io.File;
import java.io.FileFilter;

class ExternalRootFilter implements FileFilter {

    final ExternalCacheClearer clearer;
    ExternalRootFilter(ExternalCacheClearer clearer) {
        this.clearer = clearer;
    }

	@Override
	public boolean accept(File file) {
		return !file.isHidden() && !file.getName().equals("Android");
	}
}
