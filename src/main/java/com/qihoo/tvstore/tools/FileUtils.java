/*
 * Static helpers for file I/O on Android: reading and writing whole files as bytes, copying files
 * and streams, recursive deletion and size totals, formatting byte counts, reading line lists from
 * assets or the app's private files and writing them back, and matching strings against pattern
 * lists. The methods share no state, and most swallow exceptions and report failure through a
 * false, null or empty-list result instead of throwing. copyFile hands its open stream to
 * copyStreamToFile, readFileLines hands its reader to readLines, and deleteInstalledApkFiles reads
 * each archive through getArchivePackageInfo before deciding whether to delete it.
 */
package com.qihoo.tvstore.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qihoo.tvstore.util.CryptoUtil;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类
 */
public class FileUtils {
	/**
	 * 读取文件内容
	 */
	public static byte[] readFileBytes(File file) {
		// Stays null when the file cannot be opened, so callers get null rather than an exception.
		byte[] data = null;
		FileChannel channel = null;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
			channel = fs.getChannel();
			// The buffer is sized to the file's full length as reported by the channel, cast to
			// int.
			data = new byte[(int) channel.size()];
			channel.read(ByteBuffer.wrap(data));
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		} finally {
			// Channel and stream are closed separately, each in its own try, so a failure closing
			// one still lets the other close.
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException ex) {
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException ex) {
				}
			}
		}
		return data;
	}

	/**
	 * 写入文件
	 */
	public static boolean writeFileBytes(byte[] bytes, File dstFile) {
		FileOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so the previous content is replaced;
			// any exception while opening or writing returns false.
			out = new FileOutputStream(dstFile);
			out.write(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	/**
	 * 文件拷贝操作
	 */
	public static boolean copyFile(File srcFile, File dstFile) {
		boolean suc = false;
		// A null or missing source returns false without touching dstFile.
		if (srcFile != null && srcFile.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(srcFile);
				// The result comes from copyStreamToFile, which does not close its input, so the
				// stream is owned and closed here.
				suc = copyStreamToFile(in, dstFile);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return suc;
	}

	/**
	 * 文件流拷贝操作
	 */
	public static boolean copyStreamToFile(InputStream in, File dstFile) {
		boolean suc = false;
		try {
			// When the parent directory is missing it is created; otherwise an existing
			// destination is deleted first, so the copy starts from an empty file.
			if (!dstFile.getParentFile().exists()) {
				dstFile.getParentFile().mkdirs();
			} else if (dstFile.exists()) {
				dstFile.delete();
			}
			OutputStream out = new FileOutputStream(dstFile);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024 * 4];
				int len;
				// Copies in 4 KB chunks until read returns -1; only IOException is caught and
				// turned into false, so other runtime exceptions reach the caller.
				while ((len = in.read(buf)) >= 0) {
					out.write(buf, 0, len);
				}
			} finally {
				// Closing in finally keeps the file handle from leaking when a read or write
				// throws; suc becomes true only after the loop and the close both succeed.
				out.close();
			}
			suc = true;
		} catch (IOException e) {
		}
		return suc;
	}

	/**
	 * 根据文件路径删除文件
	 */
	public static void deleteFileByPath(String strPath) {
		File myFile = new File(strPath);
		if (!myFile.exists()) {
			return;
		}
		// Children are deleted depth-first before the directory itself, because File.delete fails
		// on a non-empty directory.
		if (myFile.isDirectory() && myFile.listFiles().length > 0) {
			File[] listFiles = myFile.listFiles();
			for (File file : listFiles) {
				deleteFileByPath(file.getAbsolutePath());
			}
		}
		myFile.delete();
	}

	/**
	 * 删除文件夹
	 */
	public static void deleteRecursively(File fileOrDirectory) {
		if (!fileOrDirectory.exists())
			return;

		// Same depth-first order as deleteFileByPath, working on File objects instead of path
		// strings.
		if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles().length > 0) {
			for (File child : fileOrDirectory.listFiles())
				deleteRecursively(child);
		}
		fileOrDirectory.delete();
	}

	/**
	 * 获取文件夹大小
	 */
	public static long getSize(File dir) {
		long size = 0;
		// Sums file lengths recursively; a directory whose listing returns null adds 0, and a
		// missing path also yields 0 through File.length.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					long fileSize = getSize(file);
					size = size + fileSize;
				}
			}
		} else {
			size = dir.length();
		}
		return size;
	}

	/**
	 * 删除目录中与已安装应用比较结果为0或-1的APK文件
	 */
	public static void deleteInstalledApkFiles(Context context, String strPath) {
		if (strPath == null) {
			return;
		}

		File myFile = new File(strPath);
		// Only top-level files whose names end in .apk in any case are checked; subdirectories are
		// skipped, not descended into.
		if (myFile != null && myFile.exists() && myFile.isDirectory()) {
			File[] listFiles = myFile.listFiles();
			for (File file : listFiles) {
				if (file.isDirectory()) {
					continue;
				}
				if (file.getName().toLowerCase().endsWith(".apk")) {
					PackageInfo archivePackageInfo = getArchivePackageInfo(context, file.getPath());

					// The archive's package info goes to ApkUtils.compareVersionInfo; a result of
					// 0 or -1 deletes the file, and any other result keeps it.
					int cmpInstallTo = ApkUtils.compareVersionInfo(context, archivePackageInfo);
					if (cmpInstallTo == 0 || cmpInstallTo == -1) {
						file.delete();
					}
				}
			}
		}
	}

	public static PackageInfo getArchivePackageInfo(Context context, String filepath) {
		// Flags 0 asks for no extra fields; the platform returns null when the file cannot be
		// parsed as a package archive.
		return context.getPackageManager().getPackageArchiveInfo(filepath, 0);
	}

	/**
	 * 格式化文件大小, 转换成相应的文件单位
	 */
	public static String formatFileSize(Context context, long fileSize) {
		// A null context returns an empty string; the context is not otherwise used.
		if (context == null) {
			return "";
		}

		float size = fileSize;
		String newFileSize = "B";
		// Each step divides by 1024 while the value still exceeds 900, up to P. Example: 1000000
		// bytes becomes 976.56 K, then 0.95 M, giving "0.95M"; 150000 bytes becomes 146.48 K and
		// prints "146K".
		if (size > 900) {
			newFileSize = "K";
			size = size / 1024;
		}
		if (size > 900) {
			newFileSize = "M";
			size = size / 1024;
		}
		if (size > 900) {
			newFileSize = "G";
			size = size / 1024;
		}
		if (size > 900) {
			newFileSize = "T";
			size = size / 1024;
		}
		if (size > 900) {
			newFileSize = "P";
			size = size / 1024;
		}
		// Values below 100 keep two decimals and larger ones none; String.format uses the default
		// locale, so the decimal separator can differ.
		if (size < 1) {
			return String.format("%.2f", size) + newFileSize;
		} else if (size < 10) {
			return String.format("%.2f", size) + newFileSize;
		} else if (size < 100) {
			return String.format("%.2f", size) + newFileSize;
		}

		return String.format("%.0f", size) + newFileSize;
	}

	/**
	 * 从asset目录读取文件, 逐行读取并返回
	 */
	public static ArrayList<String> readAssetLines(Context activity, String assetFileName) {
		ArrayList<String> resultLines = new ArrayList<String>();
		InputStream isr = null;
		BufferedReader reader = null;
		InputStreamReader inputstreamreader = null;
		try {
			isr = CommonParams.openAsset(activity, assetFileName);
			int DEFAULT_BUFFER_SIZE = 1024;
			inputstreamreader = new InputStreamReader(isr);
			reader = new BufferedReader(inputstreamreader, DEFAULT_BUFFER_SIZE);
			while (true) {
				// Read the next line.
				String line = reader.readLine();
				// Reading stops at the first empty line as well as at end of stream, since
				// TextUtils.isEmpty is true for both, so lines after a blank line are not
				// returned.
				if (TextUtils.isEmpty(line)) {
					break;
				}
				// The # check runs before trimming, so a line with spaces before its # is kept.
				if (!line.startsWith("#")) {
					resultLines.add(line.trim());
				}
			}
		} catch (Exception e) {
		} finally {
			// Any exception during reading is swallowed and the lines read so far are returned.
			try {
				// Close the reader.
				reader.close();
				inputstreamreader.close();
				isr.close();
			} catch (Exception ex) {
			}
		}
		return resultLines;
	}

	/**
	 * 读取asset目录下的文本文件, 返回文件内容
	 */
	public static ArrayList<String> readAssetLinesWhole(Context activity, String assetFileName) {
		ArrayList<String> resultLines = new ArrayList<String>();
		InputStream isr = null;
		try {
			isr = CommonParams.openAsset(activity, assetFileName);

            // Asset content passes through CryptoUtil.decryptStream before it is split into lines.
            String content = CryptoUtil.decryptStream(isr, "");
			if (null != content) {
				// Only the whole text is trimmed; individual lines keep their spacing, and blank
				// lines and # lines are kept, unlike in readAssetLines.
				String[] lines = content.trim().split("\n");
				for (String line : lines) {
					resultLines.add(line);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				isr.close();
			} catch (Exception ex) {
			}
		}

		return resultLines;
	}

	/**
	 * 检查字串是否满足模糊匹配规则
	 * 当模式串以*结尾时, 判断输入串是否以模式串(去掉*号)开头
	 * 否则判断输入串是否与模式串相同
	 * @param pats
	 *		需要进行模糊匹配的模式串列表
	 * @param targets
	 *		需要进行模糊匹配的输入串
	 * @return
	 * 		true 	满足匹配规则;
	 * 		false	不满足匹配规则
	 *
	 */
	public static boolean matchesAnyPattern(List<String> pats, String targets) {
		if (TextUtils.isEmpty(targets)) {
			return false;
		}
		targets = targets.trim();
		// Patterns are checked from last to first, and the first match returns true; null entries
		// are skipped.
		for (int i = pats.size() - 1; i >= 0; i--) {
			String pat = pats.get(i);
			if (null != pat) {
				pat = pat.trim();
				// A trailing * makes a prefix match, and replace removes every *, not just the
				// last. Example: "com.foo.*" matches "com.foo.bar", while "*" alone becomes empty
				// and matches any non-empty target.
				if (pat.endsWith("*")) {
					// 模糊匹配
					pat = pat.replace("*", "");
					if (targets.startsWith(pat)) {
						return true;
					}
				} else if (targets.equals(pat)) {
					return true;
				}
			}

		}

		return false;
	}

	public static ArrayList<String> readFileLines(Context context, String configName) {
		// getFileStreamPath resolves the name inside the app's private files directory; a missing
		// file gives an empty list.
		File file = context.getFileStreamPath(configName);
		if (!file.exists()) {
			return new ArrayList<String>(0);
		}
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(file);
		} catch (FileNotFoundException e) {
			return new ArrayList<String>(0);
		}
		return readLines(fileReader);
	}

	public static ArrayList<String> readLines(Reader reader)
	{
		int DEFAULT_BUFFER_SIZE = 1024;
		BufferedReader bufferedReader = null;
		ArrayList<String> list = new ArrayList<String>();
		try {
			bufferedReader = new BufferedReader(reader, DEFAULT_BUFFER_SIZE);
			while (true) {
				// Read the next line.
				String line = bufferedReader.readLine();
				// Stops at end of stream; empty lines are skipped. The reader is closed here
				// even though the caller created it.
				if (line == null) {
					break;
				}
				if (!TextUtils.isEmpty(line) && !line.startsWith("#")) {
					list.add(line.trim());
				}
			}
		} catch (Exception e) {
			// Any exception discards the lines gathered so far and returns an empty list.
			list = new ArrayList<String>(0);
		} finally {
			try {
				bufferedReader.close();
			} catch (Exception ex) {
			}
		}
		if (list.size() <= 0)
			list = new ArrayList<String>(0);
		return list;
	}

	public static boolean writeLines(Context context, String saveToFile,
			List<String> list){
		File file = context.getFileStreamPath(saveToFile);
		// A null list returns true without creating or changing the file.
		if(null == list){
			return true;
		}
		boolean result = true;
		BufferedWriter bufferedWriter = null;
		try {
			// FileWriter truncates the file, and newLine writes the platform line separator after
			// every entry, including the last.
			bufferedWriter = new BufferedWriter(new FileWriter(file), 512);
			for (String pack : list) {
				bufferedWriter.write(pack);
				bufferedWriter.newLine();
			}
		}catch (Exception e){
			result = false;
		}finally {
			try {
				bufferedWriter.close();
			} catch (Exception ex) {
			}
		}
		return result;

	}

	public static boolean writeLinesReplacing(Context context, String saveToFile,
			List<String> list, boolean deleteFirst){
		File file = context.getFileStreamPath(saveToFile);
		// With deleteFirst the file is deleted before the null check, so a null list still removes
		// it and returns true.
		if (deleteFirst && null != file) {
			file.delete();
		}
		if(null == list){
			return true;
		}
		boolean result = true;
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(file), 512);
			for (String pack : list) {
				bufferedWriter.write(pack);
				bufferedWriter.newLine();
			}
		}catch (Exception e){
			result = false;
		}finally {
			try {
				bufferedWriter.close();
			} catch (Exception ex) {
			}
		}
		return result;

	}
}
