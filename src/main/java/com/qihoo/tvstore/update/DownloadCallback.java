/*
 * Finishes one download started by UpdateManager.downloadItem. A file written under a "_temporary"
 * suffix is checked against the item's MD5, then renamed to the final name with its timestamp
 * saved, or deleted on mismatch. Every outcome decrements the manager's shared pendingCount and
 * stops the service when the count reaches zero, so the count must be incremented for each
 * download before its request is sent.
 */
package com.qihoo.tvstore.update;

import com.qihoo.tvstore.config.ClearFileCache;
import com.qihoo.tvstore.config.ModelListCache;
import com.qihoo.tvstore.config.SyccListCache;
import com.qihoo.tvstore.info.UpdateDataItem;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class DownloadCallback extends HttpCallback<File> {

	final UpdateManager manager;
	final UpdateDataItem item;
	
	DownloadCallback(UpdateManager manager, UpdateDataItem item) {
		this.manager = manager;
		this.item = item;
	}
	
	@Override
	public void onSuccess(HttpResponse2<File> response) {
		if(response.result != null) {
			String path = response.result.getPath();
			// Only files with the temporary suffix are verified and renamed; any other path goes
			// straight to the count and cache steps below.
			if(path != null && path.endsWith("_temporary")) {
				String md5 = CommonParams.fileMd5(response.result);
				if(!md5.equalsIgnoreCase(item.md5)) {
					// A mismatched file is discarded and counted as finished. The old file and its
					// timestamp stay as they were, so needsUpdate still reports the item at the
					// next check.
					response.result.delete();
					manager.pendingCount.getAndDecrement();
					if(manager.pendingCount.get() == 0) {
						manager.service.stopSelf();
					}
					return;
				}
				// For example "name_temporary" becomes "name". An existing file is deleted first
				// so the rename can take its place.
				String name = path.replace("_temporary", "");
				File newFile = new File(name);
				if(newFile.exists()) {
					newFile.delete();
				}
				response.result.renameTo(newFile);
				PrefsHelper.saveTimestamp(manager.service, item.name, Long.parseLong(item.time));
			}
			manager.pendingCount.getAndDecrement();
			if(manager.pendingCount.get() == 0) {
				manager.service.stopSelf();
			}
			// These caches are invalidated only on success, after the new file is in place.
			SyccListCache.getInstance(manager.service).invalidate();
			ClearFileCache.getInstance(manager.service).invalidate();
			ModelListCache.getInstance(manager.service).invalidate();
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// The partial file is removed by the same path that downloadItem wrote to.
		String temp = CommonParams.joinPath(manager.dataDir, item.name + "_temporary");
		FileUtils.deleteFileByPath(temp);
		manager.pendingCount.getAndDecrement();
		if(manager.pendingCount.get() == 0) {
			manager.service.stopSelf();
		}
	}

}
