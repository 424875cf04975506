/*
 * Wraps a caller-supplied HTTP download callback. Each download event first updates the shared
 * DownloadInfo record, the manager's active list, the database and daemon command handler 1, then
 * passes the event on to the wrapped callback when one is set. DownloadManager creates one of
 * these for every download it starts and hands it to the HTTP client. The callback reaches back
 * into the manager's package-private activeInfos, dbManager, daemonManager and context. Database
 * errors are swallowed, and the wrapped callback is still notified afterwards.
 */
package com.qihoo.tvstore.download;

import android.text.TextUtils;

import com.qihoo.tvstore.daemon.command.CommandHandler;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;

/**
 * 下载的内部回调
 */
public class DownloadCallback extends HttpCallback<File> {

	/**
	 * Owning manager, whose lists, database, daemon manager and context the event methods use
	 * directly.
	 */
	final DownloadManager manager;

	/**
	 * Outer listener that events are forwarded to. It may be null, in which case only bookkeeping
	 * happens. restartDownloads and retryFailed read it back through getCallback so they can reuse
	 * it for a new download.
	 */
	private HttpCallback<File> callback;

	/**
	 * The same object that sits in the manager's downloadInfos list, so state and progress set
	 * here show up there.
	 */
	private DownloadInfo downloadInfo;

	public HttpCallback<File> getCallback() {
		return callback;
	}

	public void setCallback(HttpCallback<File> callback) {
		this.callback = callback;
	}

	DownloadCallback(DownloadManager manager, DownloadInfo downloadInfo,
			HttpCallback callback) {
		this.manager = manager;
		this.callback = callback;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public void setUserData(Object handlerCallBack) {
		if (callback != null)
			callback.setUserData(handlerCallBack);
	}

	@Override
	public void onStart() {
		if (callback != null)
			callback.onStart();
	}

	@Override
	public void onFinish() {
		// Adds the record back to the active list before the space check. checkSpaceAndMove
		// subtracts the remaining bytes of each active download from free space, so this one is
		// counted.
		manager.activeInfos.add(downloadInfo);
		// When space runs out, checkSpaceAndMove shows the out-of-space screen, pauses all
		// downloads and returns false. In that case nothing is saved and the outer onFinish is not
		// called. A successful move to internal storage still returns true.
		if (manager.checkSpaceAndMove(downloadInfo, callback)) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
			// 更新下载完成的大小
			try {
				manager.dbManager.saveOrUpdate(downloadInfo);
			} catch (org.seldefen.lib.db.exception.DbException e) {
			}
			if (callback != null)
				callback.onFinish();
		}
	}

	@Override
	public void onCancel() {
		// Leaving the active list stops this download from reserving space in later space checks.
		manager.activeInfos.remove(downloadInfo);
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		try {
			// Handler 1 may be absent; when it is present it gets code 8 with the package name.
			CommandHandler commandHandler = manager.daemonManager
					.getCommandHandler(1);
			if (commandHandler != null) {
				commandHandler
						.sendResponse(8, downloadInfo.getPackageName());
			}
			manager.dbManager.saveOrUpdate(downloadInfo);
		} catch (org.seldefen.lib.db.exception.DbException e) {
		}
		if (callback != null)
			callback.onCancel();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		// Total and current bytes are persisted on every progress event. The space checks later
		// use fileLength minus progress as this download's remaining bytes.
		downloadInfo.setFileLength(total);
		downloadInfo.setProgress(current);
		// 更新下载进度的
		try {
			manager.dbManager.saveOrUpdate(downloadInfo);
		} catch (org.seldefen.lib.db.exception.DbException e) {
		}
		if (callback != null)
			callback.onLoading(total, current, isUploading);
	}

	@Override
	public void onSuccess(org.seldefen.lib.http.HttpResponse2<File> responseInfo) {
		manager.activeInfos.remove(downloadInfo);
		HttpHandler<File> handler = downloadInfo.getHandler();
		// Without a handler the state is forced to SUCCESS, so the record is still counted as
		// finished.
		if (handler != null)
			downloadInfo.setState(handler.getState());
		else
			downloadInfo.setState(HttpHandler.State.SUCCESS);
		// 校验下载完成后的文件
		if (downloadInfo != null
				&& !TextUtils.isEmpty(downloadInfo.getMd5())
				&& !CommonParams
						.fileMd5(downloadInfo.getFileSavePath())
						.equalsIgnoreCase(downloadInfo.getMd5())) {
			// The MD5 is checked only when the record has one. On a mismatch the file is deleted,
			// progress is reset to 0, daemon code 2 is sent, and the outer callback gets onFailure
			// with HttpException(0) and message "md5" instead of onSuccess.
			downloadInfo.setState(HttpHandler.State.FAILURE);
			downloadInfo.setProgress(0);
			FileUtils.deleteFileByPath(downloadInfo
					.getFileSavePath());
			CommandHandler commandHandler = manager.daemonManager
					.getCommandHandler(1);
			if (commandHandler != null) {
				commandHandler.sendResponse(2,
						downloadInfo.getPackageName());
			}
			// 更新下载完成的大小
			try {
				manager.dbManager.saveOrUpdate(downloadInfo);
			} catch (org.seldefen.lib.db.exception.DbException e) {
			}
			if (callback != null) {
				org.seldefen.lib.http.exception.HttpException e = new org.seldefen.lib.http.exception.HttpException(0);
				callback.onFailure(e, "md5");
			}
			manager.notifyStatusChanged();

		} else {
			// 更新下载完成的大小
			try {
				// Downloads are saved under a path ending in _temporary, and success strips it.
				// Example: dir/app.apk_temporary becomes dir/app.apk. Any file already at the
				// final path is deleted so renameTo can take its place, and the record is
				// repointed. replace removes every occurrence of _temporary in the path.
				String fileSavePath = downloadInfo
						.getFileSavePath();
				if (fileSavePath != null
						&& fileSavePath.endsWith("_temporary")) {
					File file = new File(fileSavePath);
					if (file != null) {
						String newFileSavePath = fileSavePath.replace(
								"_temporary", "");
						File newFile = new File(newFileSavePath);
						if (newFile.exists())
							newFile.delete();
						file.renameTo(newFile);
						downloadInfo
								.setFileSavePath(newFileSavePath);
					}
				}
				// An install is started only for records flagged autoOpen, using the application
				// context.
				if (downloadInfo.isAutoOpen()) {
					ApkUtils.installDownloadedApk(
							manager.context.getApplicationContext(), downloadInfo);
				}
				// Daemon code 4 signals the completed download; the record is saved after the
				// rename so the new path is stored.
				CommandHandler commandHandler = manager.daemonManager
						.getCommandHandler(1);
				if (commandHandler != null) {
					commandHandler.sendResponse(4,
							downloadInfo.getPackageName());
				}
				manager.dbManager.saveOrUpdate(downloadInfo);
			} catch (org.seldefen.lib.db.exception.DbException e) {
			}
			if (callback != null)
				callback.onSuccess(responseInfo);
			manager.notifyStatusChanged();
		}
	}

	@Override
	public void onFailure(org.seldefen.lib.http.exception.HttpException e,
			String strMsg) {
		// Marks the record FAILURE whatever the handler says. It also drops it from the active
		// list, sends daemon code 2, saves it and rebroadcasts the counts.
		if (downloadInfo != null) {
			manager.activeInfos.remove(downloadInfo);
			HttpHandler<File> handler = downloadInfo.getHandler();
			downloadInfo.setState(HttpHandler.State.FAILURE);
			CommandHandler commandHandler = manager.daemonManager
					.getCommandHandler(1);
			if (commandHandler != null) {
				commandHandler.sendResponse(2,
						downloadInfo.getPackageName());
			}
			try {
				manager.dbManager.saveOrUpdate(downloadInfo);
			} catch (org.seldefen.lib.db.exception.DbException e1) {
			}
			if (callback != null)
				callback.onFailure(e, strMsg);
			manager.notifyStatusChanged();
		}
	}
}
