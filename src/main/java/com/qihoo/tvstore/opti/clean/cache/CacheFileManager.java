/*
 * Measures and deletes the extra cache files that ClearFileCache records for a package. Each
 * record's externalPath is resolved against every storage root found at construction, so one
 * record can match a file on several volumes. getCacheSize and deleteCacheFiles use the same
 * lookup, so the size reported matches what a later delete removes if nothing changes in between.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.tvstore.config.ClearFileCache;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 限定缓存文件的管理，用于自定义缓存文件的大小和删除
 */
public class CacheFileManager {
	private Context context;
	/**
	 * Read once in the constructor; volumes mounted later are not searched by this instance.
	 */
	private ArrayList<String> storagePaths = null;
	private ClearFileCache cacheInfoDao;

	public CacheFileManager(Context context) {
		this.context = context;
		storagePaths = CommonParams.getStorageDirs(this.context);
		cacheInfoDao = ClearFileCache.getInstance(this.context);
	}

	public long getCacheSize(String packageName) {
		List<CacheFileInfo> fileInfos = cacheInfoDao.getItems(packageName);
		long size = 0;
		if (fileInfos != null && fileInfos.size() != 0) {
			for (CacheFileInfo fileInfo : fileInfos) {
				String filePath = fileInfo.externalPath;
				if (!TextUtils.isEmpty(filePath)) {
					File file;
					// For example, with roots /mnt/sdcard and /mnt/usb and path data/x, both
					// /mnt/sdcard/data/x and /mnt/usb/data/x count if they exist.
					for (String path : storagePaths) {
						file = new File(path, filePath);
						if (file.exists()) {
							size += FileUtils.getSize(file);
						}
					}

				}

			}
		}
		// Returns 0 when the package has no records or none of its files exist.
		return size;
	}

	public void deleteCacheFiles(String packageName) {
		List<CacheFileInfo> fileInfos = cacheInfoDao.getItems(packageName);
		if (fileInfos != null && fileInfos.size() != 0) {
			for (CacheFileInfo fileInfo : fileInfos) {
				String filePath = fileInfo.externalPath;
				if (!TextUtils.isEmpty(filePath)) {
					File file;
					for (String path : storagePaths) {
						file = new File(path, filePath);
						if (file.exists()) {
							FileUtils.deleteRecursively(file);
						}
					}
				}
			}
		}
	}

}
