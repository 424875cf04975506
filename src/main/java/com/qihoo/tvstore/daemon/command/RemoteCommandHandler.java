/*
 * Carries out remote commands chosen by code. 1003 fetches app details over HTTP and then queues
 * or resumes a download, 1006 uninstalls a package and 1004 launches one. 1007 either queues every
 * item in the update checker's list (type 0) or cancels a download (type 2). Progress and results
 * go back through send as JSON ending in '#', with the result value in rlt. The constructor builds
 * two reply templates, one for install and one for uninstall, and buildResponse reuses them when
 * the base sendResponse reports later status for a package name.
 */
package com.qihoo.tvstore.daemon.command;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.download.DownloadCallback;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.HttpHandler.State;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class RemoteCommandHandler extends BaseCommandHandler {
	private static final String TAG2 = RemoteCommandHandler.class.getSimpleName();
	private final boolean autoStart = false;
	
	private HttpClient httpClient;
	
	/**
	 * Static, so it is shared across instances; every launch command (code 1004) sets it to true.
	 */
	public static boolean installing = false;
	private AppUpdateManager updateChecker;
	
	/**
	 * Reply templates with type 1 and codes 1003 and 1006. buildResponse and downloadCategoryItems
	 * reuse them, so each kind of reply is written into one shared object.
	 */
	private RemoteCommandInfo installCommand;
	private RemoteCommandInfo uninstallCommand;
	public RemoteCommandHandler(Context context, RemoteCommandManager sender) {
		super(context, 1, sender);
		updateChecker = AppUpdateManager.getInstance(context);
		httpClient = new HttpClient();
		
		installCommand = new RemoteCommandInfo();
		installCommand.type = 1;
		installCommand.code = 1003;
		installCommand.action = "install";
		
		uninstallCommand = new RemoteCommandInfo();
		uninstallCommand.type = 1;
		uninstallCommand.code = 1006;
		uninstallCommand.action = "uninstall";
	}
	
	@Override
	public void handleCommand(RemoteCommandInfo remoteCommand) {
		// Codes without a case here fall through and get no reply.
		switch(remoteCommand.code) {
			case 1003:
				installApp(remoteCommand);
				break;
			case 1006:
				uninstallApp(remoteCommand);
				break;
			case 1004:
				
				installing = true;
				
				// The reply reuses the incoming object. It gets rlt 200 when
				// ApkUtils.launchPackage returns true and 40 otherwise.
				remoteCommand.type = 1;
				
				if (ApkUtils.launchPackage(context, remoteCommand.pkgname)) {
					remoteCommand.rlt = 200;
					send(gson.toJson(remoteCommand) + "#");
					
				} else {
					remoteCommand.rlt = 40;
					send(gson.toJson(remoteCommand) + "#");
				}
				break;
				
			case 1007:
				RemoteCommandInfo remoteCommandInfo = remoteCommand;
				// Type 0 queues all update items and type 2 cancels one download. Other types do
				// nothing.
				switch (remoteCommandInfo.type) {
					case 0:
						downloadCategoryItems();
						break;
					case 2:
						cancelDownload(remoteCommandInfo);
						break;

					default:
						break;
				}
				
				break;
		}
	}
	
	private void cancelDownload(RemoteCommandInfo remoteCommandInfo) {
		// Only an existing record that is not in SUCCESS or INSTALL state is removed. A
		// DbException is printed, and no reply is sent in any case.
		DownloadInfo info = DownloadService.getDownloadManager(context).getDownloadInfo(remoteCommandInfo.appid);
		if (info != null && info.getState() != State.SUCCESS
				&& info.getState() != State.INSTALL) {
			try {
				DownloadService.getDownloadManager(context).removeDownload(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void downloadCategoryItems() {
		// Every reply here uses the shared installCommand template. A null entry sends rlt 40 and
		// the loop goes on. An item that already has a download record is resumed, and any other
		// item starts a new download.
		CategoryInfo categoryInfo = updateChecker.getUpdateInfo();
		if (categoryInfo != null && categoryInfo.data != null) {
			for (CategoryItem itInfo : categoryInfo.data) {
				if (itInfo == null) {
					send(buildCommandResponse(40, installCommand));
				} else {
					DownloadInfo downloadInfo = DownloadService.getDownloadManager(context).getDownloadInfo(itInfo.appid);
					if (downloadInfo != null) {
						updateDownloadCallback(downloadInfo, installCommand);
					} else {
						startDownload(itInfo, itInfo.link, installCommand);
					}
				}
			}
		}
	}
	
	private void uninstallApp(RemoteCommandInfo remoteCommand) {
		ApkUtils.uninstallPackage(context, remoteCommand.pkgname);
	}
	
	private void installApp(RemoteCommandInfo remoteCommand) {
		// Replies with rlt 10 at once. Then it requests the detail for the appid with the common
		// query parameters appended, and DetailResponseCallback receives the result.
		send(buildCommandResponse(10, remoteCommand));
		httpClient.send(HttpMethod.GET, 
				String.format(ApiUrls.DETAIL_URL, remoteCommand.appid)
					+ CommonParams.getCommonParams(context), 
					new DetailResponseCallback(this, remoteCommand));
	}
	
	/**
	 * Chooses whether to skip, resume or restart. With an existing record: if compareVersionCode
	 * does not return 1 and the record is SUCCESS or INSTALL, it returns without a reply. If the
	 * server md5 equals the stored md5, ignoring case, the download resumes. Otherwise the record
	 * is removed and a new download starts. A null detail or null data sends rlt 40.
	 */
	void handleDetailInfo(DetailInfo detailInfo, String link, RemoteCommandInfo remoteCommand) {
		if (detailInfo != null && detailInfo.data != null) {
			DownloadInfo info = DownloadService.getDownloadManager(context).getDownloadInfo(remoteCommand.appid);

			if (info != null) {
				int versionCode = ApkUtils.compareVersionCode(context,
						remoteCommand.pkgname,
						detailInfo.data.version_code != null ? Integer.parseInt(detailInfo.data.version_code) : 0);
				if (versionCode != 1
						&& (info.getState() == State.SUCCESS
									|| info.getState() == State.INSTALL)) {
					return;
				} else {
					String infoMd5 = info.getMd5();
					String serverMd5 = detailInfo.data.md5;
					// Replacing a null server md5 keeps equalsIgnoreCase from throwing. A null
					// stored md5 never matches.
					if (serverMd5 == null) {
						serverMd5 = "";
					}
					if (serverMd5.equalsIgnoreCase(infoMd5)) {
						updateDownloadCallback(info, remoteCommand);
						return;
						
					} else {
						// A DbException on removal is only printed, and a new download still
						// starts below.
						try {
							DownloadService.getDownloadManager(context).removeDownload(info);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
			startDetailDownload(detailInfo, link, remoteCommand);
			
		} else {
			send(buildCommandResponse(40, remoteCommand));
		}
	}
	
	private void startDownload(CategoryItem itInfo, String link, RemoteCommandInfo remoteCommand) {
		// size must parse as a long, or NumberFormatException escapes. A null or empty path from
		// selectDownloadDir is answered with rlt 40.
		long fileSize = Long.parseLong(itInfo.size);
		String targetPath = DownloadService.getDownloadManager(context).selectDownloadDir(fileSize);
		if (!TextUtils.isEmpty(targetPath)) {
			// The file name is the md5 of the item link plus '.apk_temporary', so the same link
			// always gives the same temporary file.
			targetPath += CommonParams.md5(itInfo.link) + ".apk_temporary";
			int versionCode = 0;
			try {
				versionCode = itInfo.version_code != null ? Integer.parseInt(itInfo.version_code) : 0;
				// The parameters are joined to link with '&' directly; no '?' is added.
				DownloadService.getDownloadManager(context).addDownload(
						link + "&from=mobilephone&" 
								+ CommonParams.getCommonParams(context) + "&channel=" 
								+ AppInfo.getCid(context) + "&localchannel="
								+ AppInfo.getAssetCid(context),
						itInfo.name, 
						targetPath, 
						itInfo.appid,
						itInfo.package_name, 
						itInfo.logo, 
						itInfo.cate,
						itInfo.md5,
						versionCode,  // 版本号
						true, 
						true, 
						true, null);
				
				// rlt 20 is sent once addDownload returns. A DbException from addDownload sends 40
				// instead.
				send(buildCommandResponse(20, remoteCommand));
				
			} catch (DbException e) {
				send(buildCommandResponse(40, remoteCommand));
			}
		} else {
			send(buildCommandResponse(40, remoteCommand));
		}
	}
	
	/**
	 * Restarts an existing record. If its handler's request callback is a DownloadCallback, that
	 * callback's inner HttpCallback is passed to startDownload, otherwise null is passed. No reply
	 * is sent on success, only rlt 40 on DbException.
	 */
	private void updateDownloadCallback(DownloadInfo info, RemoteCommandInfo remoteCommand) {
		try {
			HttpHandler<File> handler = info.getHandler();
			DownloadCallback downloadCallback = null;
			HttpCallback<File> httpCallback = null;
			if (handler != null && handler.getRequestCallBack() instanceof DownloadCallback) {
				downloadCallback = (DownloadCallback)handler.getRequestCallBack();
				httpCallback = downloadCallback.getCallback();
			}

			DownloadService.getDownloadManager(context).startDownload(info, httpCallback);
		} catch (DbException e) {
			send(buildCommandResponse(40, remoteCommand));
			e.printStackTrace();
		}
	}
	
	private void startDetailDownload(DetailInfo detailInfo, String link, RemoteCommandInfo remoteCommand) {
		// Follows the same steps as startDownload using detailInfo.data. The temporary file name
		// comes from the detail link, while the URL is built from the link argument.
		long fileSize = Long.parseLong(detailInfo.data.size);
		String targetPath = DownloadService.getDownloadManager(context).selectDownloadDir(fileSize);
		if (!TextUtils.isEmpty(targetPath)) {
			targetPath += CommonParams.md5(detailInfo.data.link) + ".apk_temporary";
			int versionCode = 0;
			try {
				versionCode = detailInfo.data.version_code != null ? Integer.parseInt(detailInfo.data.version_code) : 0;
				DownloadService.getDownloadManager(context).addDownload(
						link + "&from=mobilephone&" 
								+ CommonParams.getCommonParams(context) + "&channel=" 
								+ AppInfo.getCid(context) + "&localchannel="
								+ AppInfo.getAssetCid(context),
								detailInfo.data.name, 
								targetPath, 
								detailInfo.data.appid,
								detailInfo.data.package_name, 
								detailInfo.data.logo, 
								detailInfo.data.cate,
								detailInfo.data.md5,
								versionCode,  // 版本号
								true, 
								true, 
								true, null);
				send(buildCommandResponse(20, remoteCommand));
			} catch (DbException e) {
				send(buildCommandResponse(40, remoteCommand));
			}
		} else {
			send(buildCommandResponse(40, remoteCommand));
		}
	}
	
	@Override
	protected String buildResponse(int responseCode, String... msgs) {
		// Needs a non-empty first name; without one, or for a code with no case, it returns empty
		// and sendResponse sends nothing. For example, buildResponse(1, "a.b") returns
		// installCommand as JSON with pkgname a.b and rlt 200. Code 3 uses uninstallCommand
		// instead.
		if (msgs == null || msgs.length == 0 || TextUtils.isEmpty(msgs[0])) {
			return "";
		}
		
		String pkgName = msgs[0];
		// This runs before the switch, so installCommand.pkgname changes for every code, including
		// 3.
		installCommand.pkgname = pkgName;
		
		switch (responseCode) {
			case 0:
				return buildDownloadedResponse(pkgName);
			case 1:
				return buildInstalledResponse(pkgName);
			case 2:
				return buildErrorResponse(pkgName);
				
			case 3:
				return buildUninstallResponse(pkgName);
				
			case 4:
				return buildPendingResponse(pkgName);
			case 7:
				return buildDoneResponse(pkgName);
				
			case 8:
				return buildFailedResponse(pkgName);
		}
		
		return "";
	}

	private String buildFailedResponse(String pkgName) {
		// Holding the template's lock keeps setting rlt and serializing together for any other
		// code that also locks on it. The builders below follow the same pattern with different
		// rlt values.
		synchronized (installCommand) {
			installCommand.rlt = 50;
			return gson.toJson(installCommand);
		}
	}

	private String buildDoneResponse(String pkgName) {
		synchronized (installCommand) {
			installCommand.rlt = 20;
			return gson.toJson(installCommand);
		}
	}

	private String buildInstalledResponse(String pkgName) {
		synchronized (installCommand) {
			installCommand.rlt = 200;
			return gson.toJson(installCommand);
		}
	}

	private String buildErrorResponse(String pkgName) {
		synchronized (installCommand) {
			installCommand.rlt = 40;
			return gson.toJson(installCommand);
		}
	}

	private String buildUninstallResponse(String pkgName) {
		// Only this builder sets pkgname inside its lock, and it writes the uninstall template.
		synchronized (uninstallCommand) {
			uninstallCommand.rlt = 200;
			uninstallCommand.pkgname = pkgName;
			return gson.toJson(uninstallCommand);
		}
	}
	
	private String buildDownloadedResponse(String pkgName) {
		synchronized (installCommand) {
			installCommand.rlt = 20;
			return gson.toJson(installCommand);
		}
	}

	private String buildPendingResponse(String pkgName) {
		synchronized (installCommand) {
			installCommand.rlt = 30;
			return gson.toJson(installCommand);
		}
	}
	
	
}
