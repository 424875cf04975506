/*
 * Checks installed packages and files against expected content by comparing digests computed
 * through CommonParams. One method compares the first signing certificate of an installed package
 * with a given string; the other two compare the file digest of an installed APK, or of a file
 * under the app's files directory, with the digest of a bundled asset. Each returns false on a
 * digest mismatch.
 */
package com.qihoo.tvstore.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.tvstore.utils.CommonParams;

import java.io.IOException;
import java.io.InputStream;

public class PackageSignatureUtils {
	public static final String TAG = PackageSignatureUtils.class
			.getSimpleName();

	/**
	 * 检查已安装的应用程序签名是否与指定的签名一致
	 */
	public static boolean verifyPackageSignature(Context context,
			String packageName, String signature) {
		boolean suc = false;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);
			// Only the first signature is used, and the string comparison is case-sensitive, so
			// signature must match the case CommonParams.md5 produces.
			byte[] appSign = packageInfo.signatures[0].toByteArray();
			String currAppSign = CommonParams
					.md5(appSign);
			if (currAppSign.equals(signature)) {
				suc = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suc;
	}

	/**
	 * 检查已安装的com.qihoo.input应用的安装包是否与内置的input.apk一致
	 */
	public static boolean isInputPluginValid(Context context) {
		String packageName = "com.qihoo.input";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);
			// publicSourceDir is the installed APK file, which is hashed whole and compared with
			// the bundled input.apk asset.
			String sourceDir = packageInfo.applicationInfo.publicSourceDir;
			String md5 = CommonParams.fileMd5(sourceDir);

			String digest = null;
			try {
				InputStream is = context.getAssets().open("input.apk");
				digest = CommonParams
						.md5(is);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// An empty digest on either side counts as invalid, not as a match; the outer catch
			// handles only NameNotFoundException, raised when the package is not installed.
			if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(digest)) {
				return false;
			}
			if (digest.equals(md5)) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	public static boolean verifyAssetAgainstFile(Context context,
			String assetFileName, String applicationInfoSource) {
		boolean result = false;
		try {
			String files = context.getFilesDir().getPath();
			String fullPath = null;
			// Joins the files directory and the relative name with exactly one slash, so
			// ".../files" and "a.dat" give ".../files/a.dat".
			if (!files.endsWith("/")) {
				fullPath = files + "/" + applicationInfoSource;
			} else {
				fullPath = files + applicationInfoSource;
			}
			String md5FromFile = CommonParams
					.fileMd5(fullPath);
			String md5FromAssets = null;
			try {
				InputStream is = context.getAssets().open(assetFileName);
				md5FromAssets = CommonParams
						.md5(is);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			if (TextUtils.isEmpty(md5FromFile)
					|| TextUtils.isEmpty(md5FromAssets)) {
				return false;
			}
			if (md5FromAssets.equals(md5FromFile)) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
