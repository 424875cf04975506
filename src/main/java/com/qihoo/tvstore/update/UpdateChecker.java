/*
 * Fetches a list of update files from a server, compares each entry by MD5 with the copy kept in
 * the service's files directory, and downloads entries that are missing or differ. checkUpdate
 * sends the list request. UpdateListCallback parses the list and calls needsUpdate and then
 * downloadItem for each entry, and UpdateDownloadCallback finishes each download. The shared
 * pendingDownloads counter is raised by downloadItem and lowered by the callbacks, and whichever
 * code sees it at zero stops the service. The files directory is read once, in the constructor, so
 * the service must be able to supply it at construction.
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

public class UpdateChecker {
	private static final String TAG = UpdateChecker.class.getSimpleName();
	
	/** 缓存更新文件路径 */
	String filesDirPath = null;
	ConfService service = null;
	private HttpClient httpClient = null;
	
	/** 更新列表数据缓存 */
	UpdateDataInfo updateInfo;
	
	
	/** 正在下载的项目数量，下载结束或者服务停止时下载所需项为 0 */
	AtomicInteger pendingDownloads = new AtomicInteger(0);

	public UpdateChecker(ConfService updateService) {
		service = updateService;
		initFilesDirPath();
	}
	
	/**文件下载到本地的次目录*/
	private void initFilesDirPath() {
		filesDirPath = service.getFilesDir().getPath();
	}
	
	/**
	 * 根据版本数据判断是否需要更新
	 * @param item 表示数据的更新数据Item
	 * @return true 表示需要下载
	 */
	boolean needsUpdate(UpdateDataItem item){
		// An entry missing any of md5, name, time or link is skipped, because later steps need all
		// four: the name for paths, the link to fetch, the md5 to verify and the time to save.
		if (item == null || TextUtils.isEmpty(item.md5) || TextUtils.isEmpty(item.name)
				|| TextUtils.isEmpty(item.time) || TextUtils.isEmpty(item.link)) {
			return false;
		}
		
		// Names that resolve outside the files directory, such as "../x", are rejected before any
		// file is checked.
		if (!isInFilesDir(item.name)) {
			return false;
		}
		
		File f = new File(CommonParams.joinPath(filesDirPath, item.name));
		// Download when the local file is absent or its MD5 differs from the server's; the
		// comparison ignores case, so "AB12" matches "ab12".
		if (!f.exists() || !CommonParams.fileMd5(f).equalsIgnoreCase(item.md5)) {
			return true;
		}

		//本地文件存在，并且与服务器签名相同。不需要下载
		return false;
	}

	/** 判断文件名对应的本地路径是否位于更新文件目录之内 */
	private boolean isInFilesDir(String name) {
		try {
			// Canonical paths resolve ".." segments, so the final file and its "_temporary"
			// download target must both land under the directory prefix; a path that cannot be
			// resolved counts as outside.
			String base = new File(filesDirPath).getCanonicalPath();
			String target = new File(CommonParams.joinPath(filesDirPath, name)).getCanonicalPath();
			String temp = new File(CommonParams.joinPath(filesDirPath, name + "_temporary")).getCanonicalPath();
			// The separator is appended so that a sibling such as "files2" does not pass the
			// prefix test for "files".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix) && temp.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 读取版本信息并更新
	 * @param context 
	 */
	public void checkUpdate(Context context) {
		// The client is created on first use and reused for the list request and every download.
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		
		httpClient.request(
			    HttpMethod.GET,
			    new StringBuilder(String.format(ApiUrls.updateListUrl, "0"))
			    	.append("&").append(CommonParams.getCommonParams(context)).toString(),
			    new UpdateListCallback(this));
	}
	/**
	 * 下载需要下载的项目，并且数量记入计数
	 * @param item 更新数据的Item
	 */
	final void downloadItem(UpdateDataItem item) {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		// The counter is raised before the request is issued, so each decrement in the callbacks
		// has a matching increment already in place.
		pendingDownloads.getAndIncrement();
		// The file is written to name + "_temporary"; UpdateDownloadCallback moves it to the final
		// name only after its MD5 matches.
		httpClient.download(item.link,
				CommonParams.joinPath(filesDirPath, item.name + "_temporary"),
				new UpdateDownloadCallback(this, item));
	}
}
