package com.qihoo.tvstore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.qihoo.tvstore.preferences.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Helpers shared by the requests and files of the app: the common query parameters, md5 digests
 * (a download is saved under the md5 of its link), sizes, asset reading and copying, and the
 * launch checks of EnterActivity.
 */
public class CommonParams {

	/**
	 * Query parameters sent with every server request, without a leading '?' or '&'.
	 */
	public static String getCommonParams(Context context) {
		String version = "";
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "ver=" + encode(version) + "&vc=" + versionCode + "&model=" + encode(Build.MODEL) + "&sdk=" + Build.VERSION.SDK_INT
				+ "&m=" + md5(String.valueOf(Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID)));
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Lower-case hex md5 of the text's UTF-8 bytes.
	 */
	public static String md5(String text) {
		try {
			return md5(text.getBytes("UTF-8"));
		} catch (IOException e) {
			return "";
		}
	}

	public static String md5(byte[] bytes) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(bytes));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Lower-case hex md5 of the stream's bytes, or null when it can't be read. The stream is
	 * closed.
	 */
	public static String md5(InputStream in) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				digest.update(buf, 0, n);
			}
			return toHex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Md5 of the file's content, or "" when it can't be read.
	 */
	public static String fileMd5(File file) {
		try {
			String md5 = md5(new FileInputStream(file));
			return md5 == null ? "" : md5;
		} catch (IOException e) {
			return "";
		}
	}

	public static String fileMd5(String path) {
		return fileMd5(new File(path));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * A size given in KB, e.g. 512 gives "512K", 5120 gives "5.00M".
	 */
	public static String formatSize(long kb) {
		if (kb < 1024) {
			return kb + "K";
		} else if (kb < 1024 * 1024) {
			return String.format("%.2fM", kb / 1024f);
		}
		return String.format("%.2fG", kb / (1024f * 1024f));
	}

	public static String joinPath(String dir, String name) {
		return new File(dir, name).getPath();
	}

	public static boolean isNumeric(String text) {
		return text != null && text.matches("\\d+");
	}

	/**
	 * Opens the copy of a config file the app keeps in its files dir (updated from the server),
	 * else the one bundled in the assets.
	 */
	public static InputStream openInputStream(Context context, String name) throws IOException {
		File file = context.getFileStreamPath(name);
		if (file.exists()) {
			return new FileInputStream(file);
		}
		return openAsset(context, name);
	}

	/**
	 * Opens the copy the config service downloaded when its saved time is newer than the asset's,
	 * else the bundled asset.
	 */
	public static InputStream openAsset(Context context, String name) throws IOException {
		if (PrefsHelper.loadTimestamp(context, name) > PrefsHelper.loadAssetTimestamp(context, name)) {
			return new FileInputStream(context.getFileStreamPath(name));
		}
		return context.getAssets().open(name);
	}

	/**
	 * The asset's text, or null when it can't be read.
	 */
	public static String readAsset(Context context, String name) {
		InputStream in = null;
		try {
			in = openAsset(context, name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Copies an asset into the files dir under the target name.
	 */
	public static boolean copyAsset(Context context, String assetName, String targetName) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = openAsset(context, assetName);
			out = new FileOutputStream(context.getFileStreamPath(targetName));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * True when the files dir holds the target with the asset's exact content.
	 */
	public static boolean isAssetCopied(Context context, String assetName, String targetName) {
		File target = context.getFileStreamPath(targetName);
		if (!target.exists()) {
			return false;
		}
		try {
			String md5 = md5(openAsset(context, assetName));
			return md5 != null && md5.equals(fileMd5(target));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Shows the image file (the files-dir copy first, else the asset) as the view's background;
	 * an unreadable image leaves the background as it is.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackground(Context context, String name, View view) {
		InputStream in = null;
		try {
			in = openInputStream(context, name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
	}

	/**
	 * Roots of the mounted storages (e.g. /storage/emulated/0), from the app's external files dirs.
	 */
	public static ArrayList<String> getStorageDirs(Context context) {
		ArrayList<String> dirs = new ArrayList<String>();
		File[] files = context.getExternalFilesDirs(null);
		if (files != null) {
			for (File file : files) {
				if (file == null) {
					continue;
				}
				String path = file.getAbsolutePath();
				int end = path.indexOf("/Android/data/");
				if (end > 0 && !dirs.contains(path.substring(0, end))) {
					dirs.add(path.substring(0, end));
				}
			}
		}
		return dirs;
	}

	/**
	 * The launch gate: true when this launch only brings an already running app forward, i.e.
	 * the activity is not the root of its task (and, with launcherOnly, was started from the
	 * launcher).
	 */
	public static boolean checkLaunchGate(Activity activity, boolean launcherOnly) {
		if (activity.isTaskRoot()) {
			return false;
		}
		Intent intent = activity.getIntent();
		return !launcherOnly || (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
				&& intent.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	/**
	 * The marker of the installed app: the bytes of its first signing certificate, or null when
	 * the package has none.
	 */
	@SuppressWarnings("deprecation")
	public static byte[] readMarker(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null && info.signatures.length > 0) {
				return info.signatures[0].toByteArray();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
