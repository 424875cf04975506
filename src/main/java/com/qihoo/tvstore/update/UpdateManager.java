/*
 * Keeps a service's data files current. checkUpdate fetches the update list, UpdateCheckCallback
 * asks needsUpdate about each item and calls downloadItem, and DownloadCallback verifies and
 * installs each file. pendingCount is shared with both callbacks and tracks downloads still in
 * flight. The single HttpClient is created lazily by whichever of checkUpdate or downloadItem runs
 * first.
 */
package com.qihoo.tvstore.update;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.info.UpdateDataInfo;
import com.qihoo.tvstore.info.UpdateDataItem;
import com.qihoo.tvstore.conf.service.ConfService;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();
	String dataDir = null;
	UpdateDataInfo updateInfo;
	ConfService service = null;
	private HttpClient httpClient = null;
	/**
	 * Incremented before each download request and decremented by its callback; the service stops
	 * when it returns to zero.
	 */
	AtomicInteger pendingCount = new AtomicInteger(0);
	
	public UpdateManager(ConfService service) {
		this.service = service;
		initDataDir();
	}
	
	private void initDataDir() {
		dataDir = service.getFilesDir().getPath();
	}
	
	/**
	 * An item qualifies only when md5, name, time and link are all present and the name resolves
	 * inside dataDir. It then needs an update when the local file is missing or its MD5 differs
	 * from item.md5, compared case-insensitively.
	 */
	boolean needsUpdate(UpdateDataItem item) {
		boolean need = false;
		if(item != null && !TextUtils.isEmpty(item.md5) && !TextUtils.isEmpty(item.name)
				&& !TextUtils.isEmpty(item.time) && !TextUtils.isEmpty(item.link)
				&& isInDataDir(item.name)) {
			File file = new File(CommonParams.joinPath(dataDir, item.name));
			if(!file.exists()) {
				need = true;
			} else {
				String md5 = CommonParams.fileMd5(file);
				if(!md5.equalsIgnoreCase(item.md5)) {
					need = true;
				}
			}
		}
		return need;
	}
	
	/**
	 * Canonical paths resolve ".." and links, so a name such as "../x" fails the prefix test.
	 * Requiring the separator after the base also rejects dataDir itself and sibling directories
	 * whose names merely start with dataDir's name.
	 */
	private boolean isInDataDir(String name) {
		try {
			String base = new File(dataDir).getCanonicalPath();
			String target = new File(CommonParams.joinPath(dataDir, name)).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	public void checkUpdate(Context context) {
		if(httpClient == null) {
			httpClient = new HttpClient();
		}
		String url = String.format(ApiUrls.updateListUrl, "0");
		url = url + "&" + CommonParams.getCommonParams(context);
		httpClient.send(HttpMethod.GET, url , new UpdateCheckCallback(this));
	}
	
	final void downloadItem(UpdateDataItem item) {
		if(httpClient == null) {
			httpClient = new HttpClient();
		}
		// The count is raised before the request is sent, so a callback that returns quickly
		// cannot drop it below the number of downloads still outstanding.
		pendingCount.getAndIncrement();
		String url = item.link;
		// The download goes to "<name>_temporary" in dataDir, and DownloadCallback renames it only
		// after its MD5 matches.
		String temp = CommonParams.joinPath(dataDir, item.name + "_temporary");
		httpClient.download(url, temp, new DownloadCallback(this, item));
	}

}
