/*
 * Validates and installs APK files and queries installed packages. Both install entry points check
 * for an ".apk" suffix, check that the file exists and, when an MD5 is given, that it matches;
 * they then chmod the file readable if it lies under the app's files directory. openApkInstaller
 * hands the file to the system installer activity. installDownloadedApk and installApkSilently
 * instead queue a "pm install -r" Command on TaskExecutor when ChannelUtil.installEnabled is set,
 * and otherwise fall back to ApkInstallThread. InstallCallback reports the outcome of the queued
 * install.
 */
package com.qihoo.tvstore.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.seldefen.lib.startup.ChannelUtil;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.shell.Command;
import com.qihoo.tvstore.tools.shell.CommandCallback;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

/**
 * APK操作及处理工具
 */
public class ApkUtils {

	public static final String	TAG	= ApkUtils.class.getSimpleName();

	/**
	 * 打开Apk安装界面
	 * 
	 * @param context
	 * @param apkPath
	 * @param apkMd5
	 * @return 返回结果：<br />
	 *         0：安装失败，发生意外<br />
	 *         1：安装失败，文件格式不是Apk格式<br />
	 *         2：安装失败，文件路径不存在<br />
	 *         3：已打开安装界面<br />
	 */
	public static int openApkInstaller(Context context, String apkPath, String apkMd5) {
		// 0 is the result for a null context, an empty path, an MD5 mismatch and a failed activity
		// launch, so callers cannot tell these cases apart.
		int installStatus = 0;
		if (context == null || TextUtils.isEmpty(apkPath)) {
			return installStatus;
		}

		// The suffix check ignores case, so "APP.APK" passes.
		if (!apkPath.toLowerCase().endsWith(".apk")) {
			//文件不是Apk格式
			return 1;
		}

		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			//文件路径不存在
			return 2;
		}

		// A null or empty expected MD5 skips verification. The comparison lower-cases both sides.
		if (!TextUtils.isEmpty(apkMd5)) {
			String fileMd5 = CommonParams.fileMd5(apkFile);
			//文件MD5匹配不正确
			if (!fileMd5.toLowerCase().equals(apkMd5.toLowerCase())) {
				return installStatus;
			}
		}

		//将Apk文件设置成可读
		makeApkReadable(context, apkPath, false);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return installStatus;
		}

		installStatus = 3;
		return installStatus;
	}

	/**
	 * 安装下载完成的Apk
	 * 
	 * @param context
	 * @param downloadInfo
	 * @return 返回结果：<br />
	 *         0：安装失败，发生意外<br />
	 *         1：安装失败，文件格式不是Apk格式<br />
	 *         2：安装失败，文件路径不存在<br />
	 *         3：进广播安装，安装流程已经下发至后台<br />
	 *         4：静默安装，正在后台进行安装操作<br />
	 */
	public static int installDownloadedApk(Context context, final DownloadInfo downloadInfo) {
		int installStatus = 0;
		// downloadInfo is dereferenced before any null check, so callers must pass a non-null
		// download.
		String apkPath = downloadInfo.getFileSavePath();
		String apkMd5 = downloadInfo.getMd5();
		if (context == null || TextUtils.isEmpty(apkPath)) {
			return installStatus;
		}

		if (!apkPath.toLowerCase().endsWith(".apk")) {
			//文件不是Apk格式
			return 1;
		}

		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			//文件路径不存在
			return 2;
		}

		if (!TextUtils.isEmpty(apkMd5)) {
			String fileMd5 = CommonParams.fileMd5(apkFile);
			//文件MD5匹配不正确
			if (!fileMd5.toLowerCase().equals(apkMd5.toLowerCase())) {
				return installStatus;
			}
		}

		//将Apk文件设置成可读
		makeApkReadable(context, apkPath, true);

		if (ChannelUtil.installEnabled) {
            //生成安装所需命令
			String command = "pm install -r " + quoteShellArgument(apkPath);

			CommandCallback callback = new InstallCallback(downloadInfo, context);

			// The Command runs asynchronously on TaskExecutor, so status 4 only means the install
			// was queued. InstallCallback later reports start, success, failure or error.
			Command task = new Command(command, callback);
			TaskExecutor ex = TaskExecutor.getInstance();
			ex.submitToExecutor(task);

			//静默安装
            installStatus = 4;
		} else {
			//使用传统方式
			installApkInBackground(context, apkPath);
			installStatus = 3;
		}

		return installStatus;
	}

	/**
	 * 静默安装Apk包（如内置的辅助应用），不能静默安装时使用传统方式
	 */
	public static void installApkSilently(Context context, String apkPath) {
		if (ChannelUtil.installEnabled) {
			// No callback is attached here, so the result of this install is not reported.
			TaskExecutor.getInstance().submitToExecutor(new Command("pm install -r " + quoteShellArgument(apkPath), null));
		} else {
			installApkInBackground(context, apkPath);
		}
	}

	/**
	 * 将参数用单引号包裹，作为单个shell参数传递
	 * 
	 * @param argument
	 * @return
	 */
	private static String quoteShellArgument(String argument) {
		// Each embedded single quote becomes '\'' (close, escaped quote, reopen). For example, a'b
		// yields 'a'\''b'.
		return "'" + argument.replace("'", "'\\''") + "'";
	}

	/**
	 * 执行命令并等待其结束，随后释放进程资源
	 */
	private static void execAndWait(Runtime runtime, String command) throws Exception {
		// Waiting before the next command keeps the chmods in order from the outer directory
		// inward. The finally block destroys the process even if waitFor throws.
		Process process = runtime.exec(command);
		try {
			process.waitFor();
		} finally {
			process.destroy();
		}
	}

	/**
	 * 在后台安装Apk包
	 * 
	 * @param context
	 * @param apkPath
	 */
	static void installApkInBackground(Context context, final String apkPath) {
		// Returns at once; the installation itself runs on ApkInstallThread.
		new ApkInstallThread(apkPath, context).start();
	}

	/**
	 * 卸载包名指定的应用
	 * 
	 * @param context
	 * @param pacakgeName
	 */
	public static void uninstallPackage(Context context, String pacakgeName) {
		if (context == null || TextUtils.isEmpty(pacakgeName)) {
			return;
		}

		// ACTION_DELETE with a "package:" URI opens the system uninstall confirmation.
		// FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
		Uri packageURI = Uri.parse("package:" + pacakgeName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据包名启动应用
	 * 
	 * @param context
	 * @param pacakgeName
	 * @return
	 */
	public static boolean launchPackage(Context context, String pacakgeName) {
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent();
		try {
			// Any exception from the lookup or the launch is swallowed and leaves result false.
			intent = pm.getLaunchIntentForPackage(pacakgeName);
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 修改Apk文件可读
	 * 
	 * @param context
	 * @param apkPath
	 * @param backgroundInstall
	 */
	public static void makeApkReadable(Context context, String apkPath, boolean backgroundInstall) {
		//路径为/data/data下的文件之所以不能读取是因为应用目录的读取权限导致
		String applicationFilesPath = context.getFilesDir().getAbsolutePath();
		// Example: files dir /data/data/p/files and apkPath /data/data/p/files/dl/a.apk. The
		// remainder "/dl/a.apk" splits into ["", "dl", "a.apk"]. The loop skips the empty first
		// element, chmods /data/data/p/files/dl to 701, and never reaches the last element (the
		// file name); then the APK gets 604. Paths outside the files directory are left unchanged.
		if (apkPath.startsWith(applicationFilesPath)) {
			String[] subApkFilePath = apkPath.replace(applicationFilesPath, "").split("/");
			try {
				Runtime runtime = Runtime.getRuntime();
				//设置应用目录可读
				execAndWait(runtime, "chmod 701 " + applicationFilesPath);
				if (subApkFilePath != null && subApkFilePath.length > 1) {
					for (int i = 0; i < subApkFilePath.length - 1; i++) {
						String subPath = subApkFilePath[i];
						if (TextUtils.isEmpty(subPath)) {
							continue;
						}
						applicationFilesPath += "/" + subPath;
						//设置应用的下载目录可读
						execAndWait(runtime, "chmod 701 " + applicationFilesPath);
					}
				}

				//设置apk路径可读
				execAndWait(runtime, "chmod 604 " + apkPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检测指定应用是否已安装
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		if (pkgName == null || "".equals(pkgName)) {
			return false;
		}
		try {
			// GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their data kept, so
			// those count as installed here.
			context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 比较指定应用的本地版本信息及新的版本信息
	 * 
	 * @param context
	 * @param packageInfo
	 * @return 0 版本号相同<br />
	 *         1 需升级<br />
	 *         -1 本地版本较新<br />
	 *         2 传入的版本号等信息错误<br />
	 *         3 可能还没安装这个包
	 */
	public static int compareVersionInfo(Context context, PackageInfo packageInfo) {
		if (packageInfo == null || "".equals(packageInfo.packageName) || context == null) {
			return 2;
		}
		try {
			PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(packageInfo.packageName, 0);
			// Only versionCode is compared. For example, a passed 12 against a local 10 returns 1,
			// and 10 against 12 returns -1.
			if (packageInfo.versionCode > localPackageInfo.versionCode) {
				return 1;
			} else if (packageInfo.versionCode < localPackageInfo.versionCode) {
				return -1;
			} else {
				return 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A package the PackageManager does not know maps to 3, not to "needs upgrade".
			return 3;
		}
	}

	/**
	 * 比较包名指定的应用的本地版本号与传入的版本号
	 * 
	 * @param context
	 * @param pkgName
	 * @param versionCode
	 * @return 0 版本号相同<br />
	 *         1 需升级<br />
	 *         -1 本地版本较新<br />
	 *         2 传入的版本号等信息错误<br />
	 *         3 可能还没安装这个包
	 */
	public static int compareVersionCode(Context context, String pkgName, int versionCode) {
		if (pkgName == null || "".equals(pkgName) || context == null) {
			return 2;
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
			// Same ordering as compareVersionInfo but with a bare version code. For example, 5
			// against a local 5 returns 0.
			if (versionCode > packageInfo.versionCode) {
				return 1;
			} else if (versionCode < packageInfo.versionCode) {
				return -1;
			} else {
				return 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return 3;
		}
	}

}
