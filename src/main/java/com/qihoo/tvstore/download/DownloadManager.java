/*
 * Keeps the list of download records, stored through DbManager, and starts, pauses, retries,
 * cancels and removes HTTP downloads for them. Each download is driven by a DownloadCallback that
 * writes back into this manager. The constructor loads saved records, drops installed ones,
 * restarts those left running and deletes orphaned _temporary files. Storage is picked between
 * external storage and the app's internal files directory by free space: twice the file size plus
 * a 52428800-byte (50 MiB) margin is required. Most state changes end with notifyStatusChanged,
 * which recounts records and broadcasts the counts; lifecycle events also send numeric codes to
 * daemon command handler 1.
 */
package com.qihoo.tvstore.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.toast.ToastUtil;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.command.CommandHandler;
import com.qihoo.tvstore.dialog.OutOfSpaceActivity;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.SystemResourceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.DbManager;
import org.seldefen.lib.HttpClient;
import org.seldefen.lib.db.converter.ColumnConverterFactory;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.db.sqlite.Selector;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;

/**
 * 下载类
 */
public class DownloadManager {

	public static final String TAG = DownloadManager.class.getSimpleName();
	private List<DownloadInfo> downloadInfos;// 下载任务列表
	/**
	 * Downloads currently reserving space. DownloadCallback adds to it on finish and removes from
	 * it on cancel, success and failure. The space checks subtract the remaining bytes of each
	 * entry.
	 */
	List<DownloadInfo> activeInfos = null;// 下载任务列表
	Context context;
	DbManager dbManager;// 数据库
	/**
	 * Thread pool size given to each new HttpClient.
	 */
	private int maxThreads = 2;//下载的任务数
	/**
	 * Counted from loaded FAILURE records only in the constructor; retryFailed lowers it.
	 */
	private int failureCount = 0;// 下载失败的任务数
	public RemoteCommandManager daemonManager;
	public static String storagePath = null;
	/**
	 * Filled lazily by initDirs and left empty until external storage is seen mounted. It always
	 * ends with a slash, which the startsWith path checks rely on.
	 */
	public String externalDirPath = "";
	public String internalDirPath = "";

	private int loadingCount;// 正在下载的任务数
	private int undoneCount;// 未完成下载的任务数
	/**
	 * One intent reused for every count broadcast; its extras are overwritten each time.
	 */
	private Intent statusIntent = new Intent(
			"com.qihoo.tvstore.DOWNLOAD_NUM");

	// 创建类进行下载
	DownloadManager(Context context) {
		// Registered before the database is opened and records are read, so HttpHandler.State
		// values go through StateColumnConverter.
		ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class,
				new StateColumnConverter(this));
		this.context = context;
		daemonManager = RemoteCommandManager.getInstance(context);
		dbManager = DbManager.create(this.context);
		try {
			// A failed query leaves the list null, and it is replaced with an empty list below.
			downloadInfos = dbManager.findAll(Selector.from(DownloadInfo.class));
		} catch (DbException e) {
		}
		if (downloadInfos == null)
			downloadInfos = new ArrayList<DownloadInfo>();
		if (activeInfos == null)
			activeInfos = new ArrayList<DownloadInfo>();
		cleanInstalled();
		// 检查目录
		initDirs();
		int size = downloadInfos.size();
		List<String> paths = new ArrayList<String>();
		failureCount = 0;

		for (int i = 0; i < size; i++) {
			DownloadInfo downloadInfo = downloadInfos.get(i);
			if (downloadInfo.getState() != HttpHandler.State.SUCCESS) {
				notifyStatusChanged();
			}
			// Records saved mid-download are set to STOPPED first, because startDownload ignores
			// LOADING, STARTED and WAITING records. They restart with no outer callback.
			if (downloadInfo.getState() == HttpHandler.State.LOADING
					|| downloadInfo.getState() == HttpHandler.State.STARTED
					|| downloadInfo.getState() == HttpHandler.State.WAITING) {
				// 之前正在处于下载状态的
				try {
					downloadInfo.setState(HttpHandler.State.STOPPED);
					this.startDownload(downloadInfo, null);
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else if (downloadInfo.getState() == HttpHandler.State.FAILURE) {
				failureCount++;
			}
			// The save path of every record is collected so the directory scans below keep files
			// that still belong to a record.
			paths.add(downloadInfo.getFileSavePath());
		}

		// 删除没有对应下载记录下的下载文件
		if (!TextUtils.isEmpty(externalDirPath)) {
			File f = new File(externalDirPath);
			if (f.exists() && f.isDirectory()) {
				File[] fs = f.listFiles();
				for (File temp : fs) {
					if (temp.isFile()) {
						String path = temp.getPath();
						if (path.endsWith("_temporary") && !paths.contains(path))
							temp.delete();
					}
				}
			}
		}
		if (!TextUtils.isEmpty(internalDirPath)) {
			File f = new File(internalDirPath);
			if (f.exists() && f.isDirectory()) {
				File[] fs = f.listFiles();
				for (File temp : fs) {
					if (temp.isFile()) {
						String path = temp.getPath();
						if (path.endsWith("_temporary") && !paths.contains(path))
							temp.delete();
					}
				}
			}
		}
		notifyStatusChanged();
	}

	/**
	 * 据文件的大小选择好磁盘路径
	 * 
	 * @param fileSize
	 */
	public String selectDownloadDir(long fileSize) {
		initDirs();
		String dirPath = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 保证外部磁盘充足空间
			dirPath = externalDirPath;
			// Example: a 100 MiB file needs more than 250 MiB free (2 × 100 + 50).
			if (fileSize * 2 + 52428800L > SystemResourceInfo
					.getExternalAvailableBytes())
				dirPath = null;
		}
		if (TextUtils.isEmpty(dirPath)) {
			// 其次保证内部充足空间
			dirPath = internalDirPath;
			if (fileSize * 2 + 52428800L > SystemResourceInfo
					.getDataAvailableBytes())
				dirPath = null;
		}
		// When neither directory qualifies, the out-of-space screen is launched and null is
		// returned.
		if (TextUtils.isEmpty(dirPath)) {
			// 无空间会提示
			showOutOfSpace();
		}
		return dirPath;
	}

	/**
	 * Fills each path only while it is still empty. The external path is set only while storage is
	 * mounted, so a later call can fill it. Only the external directory is created here.
	 */
	private void initDirs() {
		if (TextUtils.isEmpty(externalDirPath)
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			externalDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			if (externalDirPath.endsWith("/")) {
				externalDirPath += "360Qihoo/360TvStore/";
			} else {
				externalDirPath += "/360Qihoo/360TvStore/";
			}
			File f = new File(externalDirPath);
			if (!f.exists()) {
				try {
					f.mkdirs();
				} catch (Exception e) {
				}
			}
		}
		if (TextUtils.isEmpty(internalDirPath)) {
			internalDirPath = context.getFilesDir().getAbsolutePath();
			if (internalDirPath.endsWith("/")) {
				internalDirPath += "360TvStore/";
			} else {
				internalDirPath += "/360TvStore/";
			}
		}

	}

	public int getActiveCount() {
		// Sum of the two counts from the last notifyStatusChanged; records in any other state are
		// not included.
		return loadingCount + undoneCount;
	}

	public int getTaskCount() {
		return downloadInfos.size();
	}

	public List<DownloadInfo> getDownloadInfoList() {
		// Returns the field itself, so callers see and change the manager's own list.
		return downloadInfos;
	}

	/**
	 * Among records with this fileId, returns the one with the highest versionCode; on a tie the
	 * earliest in the list wins. A null or empty id, or no match, gives null.
	 */
	public DownloadInfo getDownloadInfo(String fileId) {
		DownloadInfo info = null;
		if (!TextUtils.isEmpty(fileId)) {
			for (int i = 0; i < downloadInfos.size(); i++) {
				DownloadInfo temp = downloadInfos.get(i);
				if (fileId.equals(temp.getFileId()))
					if (info == null || temp.getVersionCode() > info.getVersionCode())
						info = temp;
			}
		}
		return info;
	}

	public int getFailureCount() {
		return failureCount;
	}

	public synchronized DownloadInfo addDownload(String url, String fileName,
			String fileSavePath, String fileId, String packageName,
			String packageLogo, String packageDescription, String md5,
			int versionCode, boolean autoOpen, boolean autoResume,
			boolean autoRename, HttpCallback<File> callBack)
			throws org.seldefen.lib.db.exception.DbException {
		// An existing record for the fileId is restarted rather than duplicated; startDownload
		// does nothing if it is already running. For a new record, any file or directory at the
		// save path is deleted. The download is started, then the record is listed, broadcast and
		// saved.
		DownloadInfo downloadInfo = getDownloadInfo(fileId);
		if (downloadInfo != null) {
			startDownload(downloadInfo, callBack);
		} else {
			FileUtils.deleteRecursively(new File(fileSavePath));
			downloadInfo = new DownloadInfo();
			downloadInfo.setDownloadUrl(url);
			downloadInfo.setAutoRename(autoRename);
			downloadInfo.setAutoResume(autoResume);
			downloadInfo.setFileName(fileName);
			downloadInfo.setFileSavePath(fileSavePath);
			downloadInfo.setFileId(fileId);
			downloadInfo.setFileDes(packageDescription);
			downloadInfo.setMd5(md5);
			downloadInfo.setPackageLogo(packageLogo);
			downloadInfo.setVersionCode(versionCode);
			downloadInfo.setPackageName(packageName);
			downloadInfo.setAutoOpen(autoOpen);
			// Each download gets its own HttpClient with pool size maxThreads.
			HttpClient httpUtils = new HttpClient();
			httpUtils.setThreadPoolSize(maxThreads);
			HttpHandler<File> handler = httpUtils.download(url, fileSavePath,
					autoResume, autoRename, new DownloadCallback(this,
							downloadInfo, callBack));
			downloadInfo.setHandler(handler);
			// The state is taken from the new handler so the count broadcast below sees this
			// record as running.
			downloadInfo.setState(handler.getState());
			downloadInfos.add(downloadInfo);
			notifyStatusChanged();
			dbManager.save(downloadInfo);
			// With no outer callback, the add-new broadcast is sent instead of onStart. The toast
			// and daemon code 0 follow in both cases.
			if (callBack != null)
				callBack.onStart();
			else {
				if (packageName != null) {
					notifyPackageAdded(packageName);
				}
			}
			ToastUtil.showDownloadToast(context,
					String.format(context.getString(R.string.toast_download_begin),
							fileName));

			CommandHandler commandHandler = daemonManager
					.getCommandHandler(1);
			if (commandHandler != null) {
				commandHandler.sendResponse(0, packageName);
			}
		}
		return downloadInfo;
	}

	public synchronized void startDownload(DownloadInfo downloadInfo,
			HttpCallback<File> callBack) throws org.seldefen.lib.db.exception.DbException {
		// Null records and records already running are ignored, so repeated restarts do not start
		// a second handler.
		if (downloadInfo == null
				|| (downloadInfo.getState() == HttpHandler.State.LOADING
				|| downloadInfo.getState() == HttpHandler.State.STARTED
				|| downloadInfo.getState() == HttpHandler.State.WAITING)) {
			return;
		}
		// A directory at the save path is removed so the download can write a file there; an
		// existing file is left in place.
		File file = new File(downloadInfo.getFileSavePath());
		if (file.exists() && file.isDirectory())
			FileUtils.deleteRecursively(file);
		HttpClient httpUtils = new HttpClient();
		httpUtils.setThreadPoolSize(maxThreads);
		HttpHandler<File> handler = httpUtils.download(downloadInfo
				.getDownloadUrl(), downloadInfo.getFileSavePath(),
				downloadInfo.isAutoResume(), downloadInfo.isAutoRename(),
				new DownloadCallback(this, downloadInfo, callBack));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());

		if (callBack != null) {
			callBack.onStart();
		}

		// Daemon code 7 is sent for each restart, then the record and counts are updated.
		CommandHandler commandHandler = daemonManager
				.getCommandHandler(1);
		if (commandHandler != null) {
			commandHandler
					.sendResponse(7, downloadInfo.getPackageName());
		}
		dbManager.saveOrUpdate(downloadInfo);
		notifyStatusChanged();
	}

	/**
	 * 作用：重新开始未完成或失败的下载
	 */
	public void restartDownloads() {
		int size = downloadInfos.size();
		for (int i = 0; i < size; i++) {
			DownloadInfo downloadInfo = downloadInfos.get(i);
			// FAILURE records are restarted as well as interrupted ones; running ones are skipped
			// by startDownload.
			if (downloadInfo.getState() == HttpHandler.State.LOADING
					|| downloadInfo.getState() == HttpHandler.State.STARTED
					|| downloadInfo.getState() == HttpHandler.State.WAITING
					|| downloadInfo.getState() == HttpHandler.State.FAILURE) {// 非正常的
				try {
					if (downloadInfo.getHandler() == null)// 新的
						this.startDownload(downloadInfo, null);
					else {
						// Every handler here is created with a DownloadCallback, so the cast
						// recovers the outer listener and the restarted download keeps reporting
						// to it.
						this.startDownload(downloadInfo, ((DownloadCallback) downloadInfo
								.getHandler().getCallback()).getCallback());// 老的
					}
				} catch (org.seldefen.lib.db.exception.DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 作用：重新下载以前下载失败的任务
	 */
	public void retryFailed() {
		int size = downloadInfos.size();
		for (int i = 0; i < size; i++) {
			DownloadInfo downloadInfo = downloadInfos.get(i);
			if (downloadInfo.getState() == HttpHandler.State.FAILURE) {// 非正常的
				try {
					if (downloadInfo.getHandler() == null)// 新的
						this.startDownload(downloadInfo, null);
					else {
						this.startDownload(downloadInfo, ((DownloadCallback) downloadInfo
								.getHandler().getCallback()).getCallback());// 老的
					}
					// Lowered once for each FAILURE record restarted without an exception, and
					// never below zero.
					if (failureCount > 0)
						failureCount--;
				} catch (org.seldefen.lib.db.exception.DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 作用：移除下载任务
	 */
	public void removeDownload(DownloadInfo downloadInfo)
			throws org.seldefen.lib.db.exception.DbException {
		if (downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			// The handler is cancelled first, then the add-new broadcast is sent for the package.
			// The saved file, the list entry and the database row are all removed.
			if (handler != null && !handler.isCancelled())
				handler.cancel();
			if (downloadInfo.getPackageName() != null)
				notifyPackageAdded(downloadInfo.getPackageName());

			// 删除文件
			FileUtils.deleteFileByPath(downloadInfo.getFileSavePath());

			// 移除数据库
			downloadInfos.remove(downloadInfo);
			dbManager.delete(downloadInfo);
			notifyStatusChanged();
		}
	}

	public void removeDownloadByPackage(String packageName,
			boolean fromPackageReceiver) throws org.seldefen.lib.db.exception.DbException {
		if (!TextUtils.isEmpty(packageName)) {
			// Only the first record with this package is removed. The toast is shown only when the
			// call comes from the package receiver.
			for (int i = 0; i < downloadInfos.size(); i++) {
				DownloadInfo downloadInfo = downloadInfos.get(i);
				if (packageName.equals(downloadInfo.getPackageName())) {
					if (fromPackageReceiver) {
						ToastUtil.showDownloadToast(context,
								String.format(context.getString(R.string.toast_download_end),
										downloadInfo.getFileName()));
					}
					removeDownload(downloadInfo);
					break;
				}
			}
		}
	}

	public void cleanInstalled() {
		// 移除已经安装的文件缓存
		if (downloadInfos != null && downloadInfos.size() > 0) {
			// Walks backwards because removeDownload deletes from the same list. SUCCESS or
			// INSTALL records are removed when compareVersionCode returns less than 1. An
			// exception for one record is ignored and the scan goes on.
			for (int i = downloadInfos.size() - 1; i >= 0; i--) {
				try {
					DownloadInfo downloadInfo = downloadInfos.get(i);
					if ((downloadInfo.getState() == HttpHandler.State.SUCCESS || downloadInfo
							.getState() == HttpHandler.State.INSTALL)
							&& ApkUtils.compareVersionCode(context, downloadInfo
									.getPackageName(), downloadInfo
									.getVersionCode()) < 1)
						removeDownload(downloadInfo);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 暂停下载同步
	 */
	public void pauseDownload(DownloadInfo downloadInfo)
			throws org.seldefen.lib.db.exception.DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		// With a live handler the state change is left to the handler; otherwise the record is set
		// to STOPPED directly. In both cases it is saved and the counts rebroadcast.
		if (handler != null && !handler.isCancelled())
			handler.pause();
		else
			downloadInfo.setState(HttpHandler.State.STOPPED);
		dbManager.saveOrUpdate(downloadInfo);
		notifyStatusChanged();
	}

	/**
	 * 同步暂停所有下载
	 */
	public void pauseAll() throws org.seldefen.lib.db.exception.DbException {
		for (DownloadInfo downloadInfo : downloadInfos) {
			// Only records not in SUCCESS, FAILURE or INSTALL are paused, and INSTALL is stored
			// back as SUCCESS. Everything is saved in one call, and no count broadcast is sent.
			if (downloadInfo.getState() != HttpHandler.State.SUCCESS
					&& downloadInfo.getState() != HttpHandler.State.FAILURE
					&& downloadInfo.getState() != HttpHandler.State.INSTALL) {
				HttpHandler<File> handler = downloadInfo.getHandler();
				if (handler != null && !handler.isCancelled())
					handler.pause();
				else
					downloadInfo.setState(HttpHandler.State.STOPPED);
			} else {
				if (downloadInfo.getState() == HttpHandler.State.INSTALL)
					downloadInfo.setState(HttpHandler.State.SUCCESS);
			}
		}
		dbManager.saveOrUpdateAll(downloadInfos);
	}

	/**
	 * 作用：取消下载
	 */
	public void cancelDownload(DownloadInfo downloadInfo)
			throws org.seldefen.lib.db.exception.DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		// Same as pauseDownload, except that without a live handler the record becomes FAILURE
		// instead of STOPPED.
		if (handler != null && !handler.isCancelled())
			handler.pause();
		else
			downloadInfo.setState(HttpHandler.State.FAILURE);
		dbManager.saveOrUpdate(downloadInfo);
		notifyStatusChanged();
	}

	/**
	 * 作用：保存下载进度
	 */
	public void saveAll() throws org.seldefen.lib.db.exception.DbException {
		for (DownloadInfo downloadInfo : downloadInfos) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			// A FAILURE already set on the record is kept rather than replaced by the handler
			// state, and INSTALL is stored as SUCCESS.
			if (handler != null && downloadInfo.getState() != HttpHandler.State.FAILURE)
				downloadInfo.setState(handler.getState());
			if (downloadInfo.getState() == HttpHandler.State.INSTALL)
				downloadInfo.setState(HttpHandler.State.SUCCESS);
		}
		dbManager.saveOrUpdateAll(downloadInfos);

	}

	/**
	 * 检测空间是否足够，外部空间不足时改为下载到内部
	 */
	public boolean checkSpaceAndMove(DownloadInfo downloadInfo, HttpCallback<File> callback) {
		// Called from DownloadCallback.onFinish. It first runs FileUtils.deleteInstalledApkFiles
		// on both directories, then checks space only in the directory that holds this record's
		// save path.
		if (downloadInfo != null) {
			initDirs();
			String fileSavePath = downloadInfo.getFileSavePath();
			// 删除内部下载的空间
			if (!TextUtils.isEmpty(internalDirPath))// 删除内置文件一批文件
				FileUtils.deleteInstalledApkFiles(context, internalDirPath);
			if (!TextUtils.isEmpty(externalDirPath))// 删除SD卡已经安装的apk文件
				FileUtils.deleteInstalledApkFiles(context, externalDirPath);
			if (!TextUtils.isEmpty(externalDirPath)
					&& fileSavePath.startsWith(externalDirPath)) {
				// 外部搬内部的话，必须保证双倍空间可用
				if (!hasEnoughExternalSpace(downloadInfo, true)) {
					if (hasEnoughInternalSpace(downloadInfo, false)) {
						// 下载到内部
						try {
							// Example: externalDirPath + app.apk_temporary becomes internalDirPath
							// + app.apk_temporary. The download is paused, repointed and restarted
							// with the same outer callback, and the old external file is deleted.
							String newFileSavePath = fileSavePath.replace(
									externalDirPath, internalDirPath);
							pauseDownload(downloadInfo);
							downloadInfo.setFileSavePath(newFileSavePath);
							startDownload(downloadInfo, callback);
							FileUtils.deleteFileByPath(fileSavePath);
						} catch (org.seldefen.lib.db.exception.DbException e) {
							e.printStackTrace();
						}
					} else {
						try {
							// No room anywhere: show the out-of-space screen, pause every download
							// and report false, so onFinish stops.
							showOutOfSpace();
							pauseAll();
						} catch (org.seldefen.lib.db.exception.DbException e) {
							e.printStackTrace();
						}
						return false;
					}
				}
			} else if (!TextUtils.isEmpty(internalDirPath)
					&& fileSavePath.startsWith(internalDirPath)) {
				if (!hasEnoughInternalSpace(downloadInfo, true)) {
					try {
						showOutOfSpace();
						pauseAll();
					} catch (org.seldefen.lib.db.exception.DbException e) {
						e.printStackTrace();
					}
					return false;
				}
			}
		}
		return true;
	}

	public void showOutOfSpace() {
		if (context != null) {
			Intent intent = new Intent(context, OutOfSpaceActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private boolean hasEnoughExternalSpace(DownloadInfo downloadInfo,
			boolean isinner) {
		// Required bytes are twice the file length, minus progress when isinner is true, plus
		// 52428800. Free space is reduced by the remaining bytes of each active download in the
		// same directory. Example: length 100 MiB, progress 40 MiB, isinner true needs 210 MiB.
		// Entries that throw, such as one with a null path, are skipped.
		long size = downloadInfo.getFileLength();
		long progress = downloadInfo.getProgress();
		if (!isinner)
			progress = 0;
		long space = SystemResourceInfo.getExternalAvailableBytes();
		long spaceOffset = 0;
		for (int i = 0; i < activeInfos.size(); i++) {
			try{
				DownloadInfo temp = activeInfos.get(i);
				if (temp.getFileSavePath().startsWith(externalDirPath))
					spaceOffset += (temp.getFileLength() - temp
							.getProgress());
			}catch(Exception e){}
		}
		return size * 2 - progress + 52428800L <= space
				- spaceOffset;
	}

	private boolean hasEnoughInternalSpace(DownloadInfo downloadInfo,
			boolean isinner) {
		// Same calculation as hasEnoughExternalSpace, against the data partition and
		// internalDirPath.
		long size = downloadInfo.getFileLength();
		long progress = downloadInfo.getProgress();
		if (!isinner)
			progress = 0;
		long space = SystemResourceInfo.getDataAvailableBytes();
		long spaceOffset = 0;
		for (int i = 0; i < activeInfos.size(); i++) {
			try{
				DownloadInfo temp = activeInfos.get(i);
				if (temp.getFileSavePath().startsWith(internalDirPath))
					spaceOffset += (temp.getFileLength() - temp
							.getProgress());
			}catch(Exception e){}
		}
		return size * 2 - progress + 52428800L <= space
				- spaceOffset;
	}

	/**
	 * 正在下载的任务数
	 */
	public void notifyStatusChanged() {
		// Recounts from zero. WAITING, LOADING and STARTED count as loading; SUCCESS, STOPPED,
		// FAILURE and INSTALL count as undone; any other state is in neither count.
		loadingCount = 0;
		undoneCount = 0;
		for (int i = 0; i < downloadInfos.size(); i++) {
			DownloadInfo downloadInfo = downloadInfos.get(i);
			if (downloadInfo.getState() == HttpHandler.State.WAITING
					|| downloadInfo.getState() == HttpHandler.State.LOADING
					|| downloadInfo.getState() == HttpHandler.State.STARTED)
				loadingCount++;
			else if (downloadInfo.getState() == HttpHandler.State.SUCCESS
					|| downloadInfo.getState() == HttpHandler.State.STOPPED
					|| downloadInfo.getState() == HttpHandler.State.FAILURE
					|| downloadInfo.getState() == HttpHandler.State.INSTALL)
				undoneCount++;
		}
		statusIntent.putExtra("loading_num", loadingCount);
		statusIntent.putExtra("undone_num", undoneCount);
		context.sendBroadcast(statusIntent);
	}

	/**
	 * Sent for a new download added without a callback and for each removed record, carrying the
	 * package name.
	 */
	public void notifyPackageAdded(String packageName) {
		Intent addIntent = new Intent("com.qihoo.tvstore.DOWNLOAD_ADD_NEW");
		addIntent.putExtra("package_name", packageName);
		context.sendBroadcast(addIntent);
	}

	public int getLoadingCount() {
		return loadingCount;
	}

	public int getUndoneCount() {
		return undoneCount;
	}
}
