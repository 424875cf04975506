/*
 * Checks for a newer app version and drives the upgrade dialog. checkUpgrade sends a GET with
 * channel, product, version and an XOR-encoded timestamp header. UpgradeInfoCallback decodes the
 * reply with encryptText, which reuses the key tail that encodeParams stores, so encodeParams must
 * run first. The dialog methods share one UpgradeFactoryDialog and the filePath field. The context
 * must be an Activity, because each dialog method casts it.
 */
package com.qihoo.tvstore.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.dialog.UpgradeFactoryDialog;
import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.location.LocationHelper;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.SystemResourceInfo;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

/***
 * 升级检查服务
 * 升级服务在进行版本升级操作统一由此类操作
 ***/
public class UpgradeManager {
	private static final String TAG = UpgradeManager.class.getSimpleName();
	Context context;
	/**
	 * When true, a check that finds no usable update ends in a toast saying no update is needed.
	 */
	boolean silent;
	UpgradeFactoryDialog upgradeDialog;

	static void requestUpgradeDialog(UpgradeManager manager, UpgradeInfo info) {
		manager.showUpgradeDialog(info);
	}

	public UpgradeManager(Context context) {
		this.context = context;
	}

	public UpgradeManager(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
	}

	/**
	 * 选择存储路径
	 */
	public String chooseSavePath(long apkSize) {
		// External storage is preferred when it is mounted and has room; otherwise the internal
		// files directory is tried, and null means neither has room.
		String path = null;
		String dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory().toString();
			// A location needs more free bytes than twice the APK size plus 52428800; for a
			// 10,000,000-byte APK that means more than 72,428,800.
			if ((apkSize * 2l + 52428800l) < SystemResourceInfo
					.getAvailableBytes(dir)) {
				if (!dir.endsWith("/")) {
					path = dir + "/360Qihoo/360TvStore/";
				} else {
					path = dir + "360Qihoo/360TvStore/";
				}
			} else {
				path = null;
			}

		}

		if (TextUtils.isEmpty(path)) {
			dir = context.getFilesDir().getAbsolutePath();
			// Here >= is the same test inverted, so internal storage with too little room returns
			// null.
			if ((apkSize * 2l + 52428800l) >= SystemResourceInfo
					.getAvailableBytes(dir)) {
				path = null;
				return path;
			}
			if (!dir.endsWith("/")) {
				path = dir + "/360TvStore/";
			} else {
				path = dir + "360TvStore/";
			}
		}

		return path;
	}

	/**
	 * Text encoded into the x-timestamp header; while it is empty, encodeParams returns an empty
	 * string.
	 */
	String requestParams = "";

	HttpClient httpClient = new HttpClient();

	/**
	 * Characters 24 to 31 of the digest string built in encodeParams; it stays empty until that
	 * method runs, and encryptText XORs with it.
	 */
	private String keyTail = "";

	/**
	 * Characters 0 to 7 of that digest, used to encode outgoing text.
	 */
	private String keyHead = "";

	UpgradeInfo upgradeInfo = null;

	/**
	 * Target APK path; chooseSavePath and needsDownload set it, and showDownloading appends a
	 * temporary suffix.
	 */
	String filePath = "";

	boolean cancelled = false;

	String externalApkPath = "";

	String internalApkPath = "";

	public void fetchConfig() {
		httpClient.send(HttpMethod.GET, ApiUrls.serverTimeUrl,
				new ConfigCallback(this));
	}

	/**
	 * 检查升级
	 */
	final void checkUpgrade() {
		RequestParams headers = new RequestParams();
		headers.addHeader("x-channel", String.valueOf(AppInfo.cachedCid));
		headers.addHeader("x-product", "tvzhushou");
		headers.addHeader("x-version", AppInfo.getVersionName(context));
		// encodeParams also refreshes keyHead and keyTail, which encryptText needs to decode the
		// reply.
		headers.addHeader("x-timestamp", encodeParams());
		httpClient.send(
				HttpMethod.GET,
				ApiUrls.UPGRADE_URL + CommonParams.getCommonParams(context) + "&adcode=" + LocationHelper.getCachedAdCode(),
				headers, new UpgradeInfoCallback(this));
	}

	/**
	 * 加密请求参数
	 */
	public String encodeParams() {
		// The text is split into 8-character blocks with a shorter final block; for 20 characters,
		// count is 3 and the blocks are 0-8, 8-16 and 16-20.
		int len = requestParams.length();
		int count = -1;
		int last = len % 8;
		int i = 0;
		if (0 == last) {
			count = len / 8;
		} else {
			count = len / 8 + 1;
		}

		StringBuilder builder = new StringBuilder();
		String tmp = CommonParams.md5("tvzhushou"
				+ AppInfo.getVersionName(context) + "YOUR_KEY_SALT");
		keyHead = tmp.substring(0, 8);
		keyTail = tmp.substring(24, 32);
		for (i = 0; i < count; i++) {
			int start = i * 8;
			int end = -1;
			if (((i + 1) * 8) < len) {
				end = (i + 1) * 8;
			} else {
				end = len;
			}
			String sub = requestParams.substring(start, end);
			String tmpStr = padIndex(i + 1);
			// Each block is XORed with its padded 1-based index XORed with keyHead, so every block
			// uses a different key.
			tmpStr = xorStrings(sub, xorStrings(tmpStr, keyHead));

		
			builder.append(tmpStr);
		}

		return builder.toString();
	}

	/**
	 * 用密钥尾部做异或计算，解密升级包信息
	 */
	public String encryptText(String params) {
		// Applies the same block XOR as encodeParams but with keyTail; because XOR undoes itself,
		// one routine both encodes and decodes.
		int len = params.length();
		int count = -1;
		int last = len % 8;
		int i = 0;
		if (0 == last) {
			count = len / 8;
		} else {
			count = len / 8 + 1;
		}

		StringBuilder builder = new StringBuilder();

		String tmp = "tvzhushou" + AppInfo.getVersionName(context)
				+ "YOUR_KEY_SALT";

		for (i = 0; i < count; i++) {
			int start = i * 8;
			int end = -1;
			if (((i + 1) * 8) < len) {
				end = (i + 1) * 8;
			} else {
				end = len;
			}
			String sub = params.substring(start, end);
			String tmpStr = padIndex(i + 1);

			tmpStr = xorStrings(sub, xorStrings(tmpStr, keyTail));

			
			builder.append(tmpStr);
		}

		return builder.toString();
	}

	/**
	 * 前补零 
	 */
	private String padIndex(int index) {
		// Counts decimal digits by repeated division and left-pads to eight characters: 1 gives
		// 00000001 and 12 gives 00000012.
		int count = 1;
		int tmpNum = 0;
		tmpNum = index;
		while ((tmpNum = tmpNum / 10) > 0) {
			if (tmpNum == 0)
				break;
			count++;
		}

		StringBuilder builder = new StringBuilder();
		int i = 0;
		for (i = 0; i < (8 - count); i++) {
			builder.append("0");
		}
		builder.append(String.valueOf(index));

		return builder.toString();
	}

	private String xorStrings(String a, String b) {
		String result = "";
		// The result has a's length; b needs at least as many characters, or charAt throws. Blocks
		// here are at most eight characters and padded indexes are eight.
		int[] iArr = new int[a.length()];
		int i;
		int len = a.length();
		for (i = 0; i < len; i++) {

			iArr[i] = a.charAt(i) ^ b.charAt(i);
		}

		for (i = 0; i < len; i++) {
			result += (char) iArr[i];
		}
		return result;
	}

	/**
	 * 弹出升级框
	 */
	private void showUpgradeDialog(final UpgradeInfo info) {
		// A null or finishing context skips the dialog; the cast requires the context to be an
		// Activity.
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		if (upgradeDialog == null) {
			upgradeDialog = new UpgradeFactoryDialog(this.context);
		}
		upgradeDialog.setMidVisibility(View.VISIBLE);
		upgradeDialog.desc1.setText(info.updateinfo.title);
		String versionDesc = context.getResources().getString(
				R.string.upgrade_versionname)
				+ info.updateinfo.version_name;

		// The offered version name is saved to preferences each time the dialog is built.
		PrefsHelper.putString(context,
				PrefsHelper.updateVersionKey,
				info.updateinfo.version_name);

		if (!TextUtils.isEmpty(info.updateinfo.size)) {
			versionDesc += "　"
					+ FileUtils.formatFileSize(context,
							Long.parseLong(info.updateinfo.size));
		}
		upgradeDialog.desc2.setText(versionDesc);
		upgradeDialog.desc2.setVisibility(View.VISIBLE);

		String desc3Text = info.updateinfo.description;

		upgradeDialog.desc3.setText(desc3Text);
		upgradeDialog.progressBar.setVisibility(View.GONE);
		upgradeDialog.tipImage.setImageResource(R.drawable.app_icon);
		upgradeDialog.leftButton.setPadding(50, 0, 50, 0);
		upgradeDialog.leftButton.setVisibility(View.VISIBLE);
		// needsDownload also sets filePath when a matching APK already exists, so the left button
		// can install instead of downloading.
		if (needsDownload(info)) {
			upgradeDialog.leftButton.setText(R.string.download_now);
		} else {
			upgradeDialog.leftButton.setText(R.string.install_new);
		}
		// isUpgradeInfoInvalid defaults an empty mandatory to "0"; any other value makes the
		// update forced, so the right button exits and back is blocked.
		if (info.updateinfo.mandatory.equals("0")) { // 非强制升级
			upgradeDialog.rightButton.setVisibility(View.VISIBLE);
			upgradeDialog.rightButton.setText(R.string.hold_unupdate);
			upgradeDialog.rightButton.setPadding(50, 0, 50, 0);
			upgradeDialog.setBackBlocked(false);
		} else {
			upgradeDialog.rightButton.setVisibility(View.VISIBLE);
			upgradeDialog.rightButton.setText(R.string.exit_app);
			upgradeDialog.rightButton.setPadding(50, 0, 50, 0);
			upgradeDialog.setBackBlocked(true);

		}

		upgradeDialog.leftButton
				.setOnClickListener(new UpgradeDownloadClickListener(this, info));
		upgradeDialog.rightButton
				.setOnClickListener(new UpgradeDismissOrExitListener(this, info));
		if (!upgradeDialog.isShowing()) {
			upgradeDialog.show();
		}
	}

	final void showDownloadError(final UpgradeInfo info) {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		if (upgradeDialog == null) {
			upgradeDialog = new UpgradeFactoryDialog(this.context);
		}
		upgradeDialog.setMidVisibility(View.GONE);
		upgradeDialog.desc1.setText(R.string.download_error);
		upgradeDialog.desc2.setVisibility(View.GONE);
		upgradeDialog.tipImage.setImageResource(R.drawable.upgrade_dialog_error);

		upgradeDialog.leftButton.setPadding(50, 0, 50, 0);
		upgradeDialog.leftButton.setVisibility(View.VISIBLE);
		if (needsDownload(info)) {
			upgradeDialog.leftButton.setText(R.string.download_again);
		} else {
			upgradeDialog.leftButton.setText(R.string.install_new);
		}
		if (info.updateinfo.mandatory.equals("0")) { // 非强制升级
			upgradeDialog.rightButton.setVisibility(View.VISIBLE);
			upgradeDialog.rightButton.setText(R.string.hold_unupdate);
			upgradeDialog.rightButton.setPadding(50, 0, 50, 0);
			upgradeDialog.setBackBlocked(false);
		} else {
			upgradeDialog.rightButton.setVisibility(View.VISIBLE);
			upgradeDialog.rightButton.setText(R.string.exit_app);
			upgradeDialog.rightButton.setPadding(50, 0, 50, 0);
			upgradeDialog.setBackBlocked(true);

		}

		upgradeDialog.leftButton
				.setOnClickListener(new UpgradeRetryClickListener(this, info));
		upgradeDialog.rightButton
				.setOnClickListener(new UpgradeErrorDismissListener(this, info));

		if (!upgradeDialog.isShowing()) {
			upgradeDialog.show();
		}
	}

	final void showDownloading(final UpgradeInfo info) {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		if (upgradeDialog == null) {
			upgradeDialog = new UpgradeFactoryDialog(this.context);
		}
		upgradeDialog.setMidVisibility(View.VISIBLE);
		upgradeDialog.desc1.setText(R.string.downloading);
		upgradeDialog.desc2.setVisibility(View.GONE);
		upgradeDialog.desc3.setText("0%");
		upgradeDialog.progressBar.setVisibility(View.VISIBLE);
		upgradeDialog.rightButton.setVisibility(View.VISIBLE);
		upgradeDialog.tipImage.setImageResource(R.drawable.app_icon);
		upgradeDialog.rightButton.setPadding(50, 0, 50, 0);
		upgradeDialog.leftButton.setVisibility(View.GONE);
		if (info.updateinfo.mandatory.equals("0")) { // 非强制升级
			upgradeDialog.rightButton.setText(R.string.cancel);
			upgradeDialog.setBackBlocked(false);
		} else {
			upgradeDialog.rightButton.setText(R.string.exit_app);
			upgradeDialog.setBackBlocked(true);
		}

		// The download is written under filePath plus "_temporary", a name that isApkValid deletes
		// rather than checks.
		cancelled = false;
		filePath = filePath + "_temporary";
		httpClient.download(info.updateinfo.url, filePath, new UpgradeDownloadCallback(
				this, info));
		upgradeDialog.rightButton
				.setOnClickListener(new UpgradeCancelDownloadListener(this, info));

		if (!upgradeDialog.isShowing()) {
			upgradeDialog.show();
		}
	}

	final boolean isUpgradeInfoInvalid(final UpgradeInfo info) {
		// Returns true for a missing body, an errno other than "1000", or no URL or MD5. Otherwise
		// it fills null optional fields with defaults, so the method also changes info.
		if (info == null || !info.errno.equals("1000")
				||  info.updateinfo == null
				|| TextUtils.isEmpty(info.updateinfo.url)
				|| TextUtils.isEmpty(info.updateinfo.md5)) {
			return true;
		}

		if (info.updateinfo.version == null) {
			info.updateinfo.version = "1";
		}
		if (info.updateinfo.title == null) {
			info.updateinfo.title = "";
		}
		if (info.updateinfo.description == null) {
			info.updateinfo.description = "";
		}
		if (TextUtils.isEmpty(info.updateinfo.mandatory)) {
			info.updateinfo.mandatory = "0";
		}
		if (info.updateinfo.version_name == null) {
			info.updateinfo.version_name = "";
		}
		if (info.updateinfo.prompt == null) {
			info.updateinfo.prompt = "0";
		}
		return false;
	}

	/**
	 * Returns false and points filePath at an existing APK whose MD5 matches, checking external
	 * storage before internal; a valid external copy causes the internal copy and its partial file
	 * to be deleted.
	 */
	final boolean needsDownload(final UpgradeInfo info) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			externalApkPath = Environment.getExternalStorageDirectory()
					.toString();
			if (!externalApkPath.endsWith("/")) {
				externalApkPath = externalApkPath
						+ "/360Qihoo/360TvStore/";
			} else {
				externalApkPath = externalApkPath
						+ "360Qihoo/360TvStore/";
			}
			externalApkPath = externalApkPath + "tvstore.apk";
		}

		internalApkPath = context.getFilesDir().getAbsolutePath();
		if (!internalApkPath.endsWith("/")) {
			internalApkPath = internalApkPath + "/360TvStore/";
		} else {
			internalApkPath = internalApkPath + "360TvStore/";
		}
		internalApkPath = internalApkPath + "tvstore.apk";
		if (isApkValid(externalApkPath, info.updateinfo.md5)) {
			FileUtils.deleteFileByPath(internalApkPath + "_temporary");
			FileUtils.deleteFileByPath(internalApkPath);
			filePath = externalApkPath;
		} else if (isApkValid(internalApkPath, info.updateinfo.md5)) {
			filePath = internalApkPath;
		} else {
			return true;
		}
		return false;
	}

	private boolean isApkValid(String filePath, String UpdateInfoMD5) {
		// Any leftover partial download beside the file is deleted before the check.
		File nxtFile = new File(filePath + "_temporary");
		if (nxtFile.exists()) {
			FileUtils.deleteRecursively(nxtFile);
		}

		nxtFile = new File(filePath);
		// The MD5 comparison ignores case on both sides.
		if (nxtFile.exists()
				&& CommonParams.fileMd5(nxtFile).toLowerCase()
						.equals(UpdateInfoMD5.toLowerCase())) {
			return true;
		} else {
			return false;
		}
	}
}
