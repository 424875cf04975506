/*
 * Relays the states of a queued "pm install" command to the callback wrapped inside the download's
 * DownloadCallback: code 1 on start, 3 on success or failure, and 2 on error. onStart also marks
 * the download INSTALL. onFailure resets it to SUCCESS and falls back to
 * ApkUtils.installApkInBackground. When the handler, the DownloadCallback or the inner callback is
 * missing, no state code is sent.
 */
package com.qihoo.tvstore.tools;

import android.content.Context;

import com.qihoo.tvstore.download.DownloadCallback;
import com.qihoo.tvstore.download.DownloadInfo;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;
import com.qihoo.tvstore.tools.shell.CommandCallback;

import java.io.File;

/**
 * Apk包安装状态回调
 */
class InstallCallback implements CommandCallback {

	private final DownloadInfo	downloadInfo;

	private final Context		context;

	InstallCallback(DownloadInfo downloadInfo, Context context) {
		this.downloadInfo = downloadInfo;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// onSuccess does not change the download state, so it stays as onStart left it.
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			HttpCallback<File> requestCallback = handler.getCallback();
			if (requestCallback instanceof DownloadCallback) {
				HttpCallback<File> callback = ((DownloadCallback) requestCallback).getCallback();
				if (callback != null) {
					callback.onStateChanged(3);
				}
			}
		}
	}

	/**
	 * 改用普通方式安装
	 */
	@Override
	public void onFailure() {
		// Resetting to SUCCESS undoes the INSTALL state set in onStart before the fallback install
		// begins.
		downloadInfo.setState(HttpHandler.State.SUCCESS);
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			HttpCallback<File> requestCallback = handler.getCallback();
			if (requestCallback instanceof DownloadCallback) {
				HttpCallback<File> callback = ((DownloadCallback) requestCallback).getCallback();
				if (callback != null) {
					callback.onStateChanged(3);
				}
			}
		}
		// Runs whether or not a callback was found, so the fallback install happens even with no
		// listener.
		ApkUtils.installApkInBackground(context, downloadInfo.getFileSavePath());
	}

	@Override
	public void onError() {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			HttpCallback<File> requestCallback = handler.getCallback();
			if (requestCallback instanceof DownloadCallback) {
				HttpCallback<File> callback = ((DownloadCallback) requestCallback).getCallback();
				if (callback != null) {
					callback.onStateChanged(2);
				}
			}
		}
	}

	/**
	 * 进入安装状态
	 */
	@Override
	public void onStart() {
		downloadInfo.setState(HttpHandler.State.INSTALL);
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			HttpCallback<File> requestCallback = handler.getCallback();
			if (requestCallback instanceof DownloadCallback) {
				HttpCallback<File> callback = ((DownloadCallback) requestCallback).getCallback();
				if (callback != null) {
					callback.onStateChanged(1);
				}
			}
		}
	}

}
