/*
 * Serves remote install-related commands. Code 1003 fetches an app's detail over HTTP and then
 * queues or resumes its download, 1004 replies whether a package is installed, 1006 starts an
 * uninstall, and 1007 either queues every item in the update manager's category list or cancels
 * one download. Replies go out through the inherited send as Gson-serialized RemoteCommandInfo
 * ending in '#'. An existing DownloadInfo for the appid decides whether a download is resumed or
 * added anew. buildResponse, reached through sendResponse, rewrites the shared installCommand or
 * uninstallCommand templates, so those objects keep the last package name passed in.
 */
package com.qihoo.tvstore.daemon.command;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.info.RemoteCommandInfo;
import com.qihoo.tvstore.download.DownloadCallback;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;
import org.seldefen.lib.startup.ChannelUtil;

public class AppInstallHandler extends CommandHandler {
	private static final String TAG2 = AppInstallHandler.class.getSimpleName();
	private AppUpdateManager updateManager;
	private HttpClient httpClient;
	private RemoteCommandInfo installCommand;
	private RemoteCommandInfo uninstallCommand;
	/**
	 * Static, so every instance shares it; it is set true when a 1004 check is handled and nothing
	 * in this class sets it back.
	 */
	public static boolean installChecked = false;
	private final boolean suppressed = false;

	public AppInstallHandler(Context context, RemoteCommandManager sender) {
		super(context, 1, sender);
		updateManager = AppUpdateManager.getInstance(context);
		httpClient = new HttpClient();

		// Command informations
		installCommand = new RemoteCommandInfo();
		// Template for install replies built by buildResponse; its pkgname is overwritten on each
		// call there.
		installCommand.type = 1;
		installCommand.code = 1003;
		installCommand.action = "install";

		// Template for uninstall replies; only the type-3 branch of buildResponse uses it.
		uninstallCommand = new RemoteCommandInfo();
		uninstallCommand.type = 1;
		uninstallCommand.code = 1006;
		uninstallCommand.action = "uninstall";
	}

	@Override
	public void handleCommand(RemoteCommandInfo command) {
		// Codes not listed here are ignored and get no reply.
		switch (command.code) {
			case 1003 :
				requestDetail(command);
				break;
			case 1004 :
				// Reports whether the package is already installed
				installChecked = true;
				// The incoming command object itself becomes the reply, with type forced to 1 and
				// rlt 200 when installed or 40 when not.
				command.type = 1;
				if (ApkUtils.isPackageInstalled(this.context,
						command.pkgname)) {
					command.rlt = 200;
					this.send(gson.toJson(command) + "#");
				} else {
					command.rlt = 40;
					this.send(gson.toJson(command) + "#");
				}
				break;
			case 1006 :
				uninstallApp(command);
				break;
			case 1007 :
				// Within 1007 the type picks the action: 0 queues the whole category list, 2
				// cancels the download for command.appid, and any other type does nothing.
				switch (command.type) {
					case 0 :
						downloadCategory();
						break;
					case 2 :
						cancelDownload(command);
						break;
					default :
						break;
				}
			default :
				break;
		}
	}

	/**
	 * Removes the download for command.appid only when it exists and is neither SUCCESS nor
	 * INSTALL, so finished or installing entries stay. No reply is sent either way, and a
	 * DbException is only printed.
	 */
	private void cancelDownload(RemoteCommandInfo command) {
		DownloadInfo downloadInfo = DownloadService.getDownloadManager(context).getDownloadInfo(
				command.appid);
		if (downloadInfo != null) {
			if (downloadInfo.getState() != HttpHandler.State.SUCCESS && downloadInfo.getState() != HttpHandler.State.INSTALL) {
				try {
					DownloadService.getDownloadManager(context).removeDownload(downloadInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Nothing is sent when the info or its data list is null. A null item sends a 40 result for
	 * installCommand and the loop moves on; an item with an existing DownloadInfo is restarted,
	 * and any other item is added as a new download.
	 */
	private void downloadCategory() {
		CategoryInfo info = updateManager
				.getUpdateInfo();
		if (info == null || info.data == null) {
			return;
		}
		for (CategoryItem item : info.data) {
			if (item == null) {
				send(buildResult(40, installCommand));
				continue;
			}
			DownloadInfo downloadInfo = DownloadService.getDownloadManager(context).getDownloadInfo(item.appid);
			if (downloadInfo != null) {
				attachDownloadListener(downloadInfo, installCommand);
			} else {
				enqueueDownload(item, item.link,installCommand);
			}
		}
	}

	/**
	 * Delegates to ApkUtils; no result is sent from here.
	 */
	private void uninstallApp(RemoteCommandInfo command) {
		ApkUtils.uninstallPackage(this.context,
				command.pkgname);
	}

	/**
	 * Sends an rlt 10 reply first, then issues an asynchronous GET for the detail; the callback
	 * receives this handler and the command.
	 */
	private void requestDetail(RemoteCommandInfo command) {
		send(buildResult(10, command));
		String url = String.format(ApiUrls.DETAIL_URL, command.appid);
		url = url + CommonParams.getCommonParams(this.context);
		httpClient.send(HttpMethod.GET, url,
				new DetailResponseCallback(this, command));
	}

	/**
	 * With no DownloadInfo for the appid it goes straight to enqueueDetailDownload. With one, it
	 * continues only if the installed package compares as 1 against the detail's version code or
	 * the download is neither SUCCESS nor INSTALL; otherwise it returns without a reply.
	 */
	void handleDetail(DetailInfo result, String link, RemoteCommandInfo command) {
		if (result == null || result.data == null) {
			send(buildResult(40, command));
			return;
		}

		DownloadInfo downloadInfo = DownloadService.getDownloadManager(
				this.context).getDownloadInfo(command.appid);
		if (downloadInfo != null) {
			// An empty version_code counts as 0; a non-numeric one throws NumberFormatException.
			int version_code = !TextUtils.isEmpty(result.data.version_code) ? Integer
					.parseInt(result.data.version_code) : 0;
			if (ApkUtils.compareVersionCode(this.context,
					command.pkgname, version_code) == 1
					|| (downloadInfo.getState() != HttpHandler.State.SUCCESS && downloadInfo
							.getState() != HttpHandler.State.INSTALL)) {
				String oldmd5 = downloadInfo.getMd5();
				// A null server md5 is treated as empty. When the md5s match ignoring case, the
				// existing entry is resumed; otherwise it is removed and a new download is queued
				// below.
				String newmd5 = (result.data.md5 == null) ? "" : result.data.md5;
				if (newmd5.equalsIgnoreCase(oldmd5)) {
					attachDownloadListener(downloadInfo, command);
					return;
				}
				// A DbException on removal is only printed, and the new download is still queued.
				try {
					DownloadService.getDownloadManager(this.context)
							.removeDownload(downloadInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				return;
			}
		}
		enqueueDetailDownload(result, link, command);
	}

	/**
	 * Picks a directory for item.size and queues the APK as dir + md5(item.link) +
	 * ".apk_temporary". Sends 20 once addDownload returns, or 40 when the chosen path is empty or
	 * addDownload throws DbException.
	 */
	private void enqueueDownload(CategoryItem item,
			String link, RemoteCommandInfo command) {
		// A null or non-numeric size throws NumberFormatException here, before any reply is sent.
		long size = Long.parseLong(item.size);
		String path = DownloadService.getDownloadManager(this.context)
				.selectDownloadDir(size);
		if (!TextUtils.isEmpty(path)) {
			String fileName = CommonParams.md5(item.link);
			path += fileName + ".apk" + "_temporary";
			int versionCode = 0;
			try {
				versionCode = item.version_code != null ? Integer
						.parseInt(item.version_code) : 0;
				// The link must already carry a query string, since parameters are joined with '&'
				// and no '?' is added.
				String url = link + "&from=mobilephone&"
						+ CommonParams.getCommonParams(this.context) +"&channel=" + ChannelUtil.getChannel(this.context) +"&localchannel=" + ChannelUtil.getLocalChannel(this.context);
				DownloadService.getDownloadManager(this.context)
						.addDownload(url, item.name, path, item.appid,
								item.package_name, item.logo, item.cate,
								item.md5, versionCode, true, true, true, null);
				send(buildResult(20, command));
			} catch (DbException e) {
				send(buildResult(40, command));
			}
		} else {
			send(buildResult(40, command));
		}
	}

	/**
	 * Restarts an existing download, passing the callback wrapped inside its current
	 * DownloadCallback, or null when there is no handler or the callback is another type. Only a
	 * DbException sends a reply (40).
	 */
	private void attachDownloadListener(DownloadInfo downloadInfo,
			RemoteCommandInfo command) {
		try {
			HttpHandler handler = downloadInfo.getHandler();
			HttpCallback callback = null;
			HttpCallback<File> oldCallback = null;
			if (handler != null
					&& (callback = handler.getCallback()) instanceof DownloadCallback) {
				oldCallback = ((DownloadCallback) callback).getCallback();
			}
			DownloadService.getDownloadManager(this.context)
					.startDownload(downloadInfo, oldCallback);
		} catch (DbException e) {
			send(buildResult(40, command));
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same steps as enqueueDownload using the detail data; the temp name hashes
	 * result.data.link while the URL is built from the link argument.
	 */
	private void enqueueDetailDownload(DetailInfo result, String link,
			RemoteCommandInfo command) {
		long size = Long.parseLong(result.data.size);
		String path = DownloadService.getDownloadManager(this.context)
				.selectDownloadDir(size);
		if (!TextUtils.isEmpty(path)) {
			path += CommonParams.md5(result.data.link)
					+ ".apk" + "_temporary";;
			int versionCode = 0;
			try {
				versionCode = result.data.version_code != null ? Integer
						.parseInt(result.data.version_code) : 0;
				String url = link + "&from=mobilephone&"
						+ CommonParams.getCommonParams(this.context) +"&channel=" + ChannelUtil.getChannel(this.context) +"&localchannel=" + ChannelUtil.getLocalChannel(this.context);
				DownloadService.getDownloadManager(this.context)
						.addDownload(url, result.data.name, path, result.data.appid,
								result.data.package_name, result.data.logo,
								result.data.cate, result.data.md5, versionCode,
								true, true, true, null);
				send(buildResult(20, command));
			} catch (DbException e) {
				send(buildResult(40, command));
			}
		} else {
			send(buildResult(40, command));
		}
	}

	/**
	 * Returns empty, so sendResponse writes nothing, when args is missing or args[0] is empty.
	 * Otherwise it stores args[0] in installCommand.pkgname and maps the type to rlt: 1 to 200, 2
	 * to 40, 7 and 0 to 20, 4 to 30 and 8 to 50, each serialized from installCommand. Type 3
	 * serializes uninstallCommand with rlt 200, and other types return empty.
	 */
	@Override
	protected String buildResponse(int type, String... args) {
		String resp = "";
		if (args == null || args.length <= 0) {
			return resp;
		}
		String pkgname = args[0];
		if(TextUtils.isEmpty(pkgname))
			return resp;
		installCommand.pkgname = pkgname;
		switch (type) {
			case 1 :
				resp = buildRlt200(pkgname);
				break;
			case 2 :
				resp = buildRlt40(pkgname);
				break;
			case 7 :
				resp = buildRlt20(pkgname);
				break;
			case 4 :
				resp = buildRlt30(pkgname);
				break;
			case 3 :
				resp = buildUninstallRlt200(pkgname);
				break;
			case 0 :
				resp = buildRlt20Pkg(pkgname);
				break;
			case 8 :
				resp = buildRlt50(pkgname);
				break;
		}
		return resp;
	}

	/**
	 * Locking the template keeps the rlt write and its serialization together against other
	 * builders that lock it; the package name comes from the template, set by buildResponse.
	 */
	private String buildRlt50(String pkgname) {
		synchronized (installCommand) {
			installCommand.rlt = 50;
			return gson.toJson(installCommand);
		}
	}

	private String buildRlt20(String pkgname) {
		synchronized (installCommand) {
			installCommand.rlt = 20;
			return gson.toJson(installCommand);
		}
	}

	private String buildRlt200(String pkgname) {
		synchronized (installCommand) {
			installCommand.rlt = 200;
			return gson.toJson(installCommand);
		}
	}

	private String buildRlt40(String pkgname) {
		synchronized (installCommand) {
			installCommand.rlt = 40;
			return gson.toJson(installCommand);
		}		
	}

	/**
	 * Unlike the install builders, this one writes the package name into its own template.
	 */
	private String buildUninstallRlt200(String pkgname) {
		synchronized (uninstallCommand) {
			uninstallCommand.rlt = 200;
			uninstallCommand.pkgname = pkgname;
			return gson.toJson(uninstallCommand);
		}		
	}

	private String buildRlt20Pkg(String pkgname) {
		synchronized (installCommand) {
			installCommand.rlt = 20;
			return gson.toJson(installCommand);
		}
	}

	private String buildRlt30(String pkgname) {
		synchronized (installCommand) {
			installCommand.rlt = 30;
			return gson.toJson(installCommand);
		}
	}
}
