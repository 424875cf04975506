/*
 * Completes one download started by UpdateChecker.downloadItem. It checks the temporary file
 * against the item's MD5, replaces the final file with it and saves the item's time, or deletes it
 * on a mismatch or failure. On failure, and whenever the response carries a file, it lowers the
 * checker's shared pendingDownloads and stops the service at zero. A successful response that
 * carries a file also invalidates three config caches.
 */
package com.qihoo.tvstore.update;

import com.qihoo.tvstore.config.ClearFileCache;
import com.qihoo.tvstore.config.ListConfigCache;
import com.qihoo.tvstore.config.WhitelistCache;
import com.qihoo.tvstore.info.UpdateDataItem;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class UpdateDownloadCallback extends HttpCallback<File> {
	
	final UpdateChecker outer;
	private final UpdateDataItem item;

	UpdateDownloadCallback(UpdateChecker uc, UpdateDataItem dataItem) {
		outer = uc;
		item = dataItem;
	}

	@Override
	public void onSuccess(HttpResponse2<File> response) {
		if (response.result != null) {
			String filePath = response.result.getPath();
			if (filePath != null && filePath.endsWith("_temporary")){
				// A file whose MD5 does not match is deleted and counted as finished, leaving the
				// final file and the caches untouched.
				if (!CommonParams.fileMd5(response.result).equalsIgnoreCase(item.md5)) {
					response.result.delete();
					outer.pendingDownloads.getAndDecrement();
					if (outer.pendingDownloads.get() == 0) {
						outer.service.stopSelf();
					}
					return;
				} else {
					// Stripping the suffix gives the final path, so "<dir>/name_temporary" becomes
					// "<dir>/name".
					String dname = filePath.replace("_temporary", "");

					File df = new File(dname);
					// Any old copy is removed before the rename puts the verified file in its
					// place.
					if (df.exists()) {
						//同名文件存在就删除
						df.delete();
					}
					
					//固定的更新文件名名字
					response.result.renameTo(df);
					// The time is stored only after the file is in place; a time that is not a
					// number makes Long.parseLong throw here.
					PrefsHelper.saveTimestamp(outer.service, item.name, Long.parseLong(item.time));
				}
			}
			
			//下载成功。计数器减去1。
			outer.pendingDownloads.getAndDecrement();

			//如果所有需要下载的项目完成
			if (outer.pendingDownloads.get() == 0) {
				outer.service.stopSelf();
			}

			//所有的缓存进行无效化
			WhitelistCache.getInstance(outer.service).invalidate();
			// Invalidation runs on every successful response that has a file, including paths
			// without the suffix, and after the counter step, so it still happens once the service
			// has been asked to stop.
			ListConfigCache.getInstance(outer.service).invalidate();
			ClearFileCache.getInstance(outer.service).invalidate();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	     // On failure the partial temporary file is deleted and the attempt still counts as
	     // finished, so a failed item cannot keep the service running.
	     FileUtils.deleteFileByPath(CommonParams.joinPath(outer.filesDirPath,
                 item.name + "_temporary"));
		
		//下载失败。计数器减去1。
		outer.pendingDownloads.getAndDecrement();
		if (outer.pendingDownloads.get() == 0) {
			outer.service.stopSelf();
		}
	}
}
