/*
 * Finds APK files on external storage and deletes them as one link in a chain of clear tasks. scan
 * walks the storage root through ExternalRootFilter and each subdirectory through MediaFileFilter.
 * It records in foundApks every APK that passes the version check and adds its size to totalSize.
 * clear then deletes the recorded files, so scan must run before clear. Both phases report to the
 * listener with clear type 1 and, when done, start the same phase on nextTask; cancel stops the
 * walk and a running clear and drops the listener.
 */
package com.qihoo.tvstore.opti.clear.external;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExternalCacheClearer implements ClearTask {
    private Context context;
    private PackageManager packageManager;
    private ClearTask nextTask;
    
    private long totalSize = 0;
    private ArrayList<AppInfo> foundApks = new ArrayList<AppInfo>();
    private boolean cancelled = false;
    private ClearListener listener = null;
    
    public ExternalCacheClearer(Context context) {
        this.context = context;
        this.packageManager = this.context.getPackageManager();
    }

    @Override
    public void scan() {
        // These are reset so that a repeated scan does not count the same files twice.
        totalSize = 0;
        foundApks.clear();
		
        if (listener != null) {
            listener.onBegin(1);
        }
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            if (sdcard.exists()) {
				// Top-level files are checked directly and folders are walked recursively; the
				// filter leaves out hidden entries and the Android folder.
				File[] files = sdcard.listFiles(new ExternalRootFilter(this));
                if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							scanDirectory(file);
						} else {
							addApk(file);
						}
					}
                }
            }
        }
        if (listener != null) {
            // hasNext tells the listener whether another task's scan follows right after this one.
            listener.onFinish(1,totalSize, nextTask != null);
        }
        if (nextTask != null) {
            nextTask.scan();
        }
    }

	@Override
	public void setIncludedPaths(List<String> includedPaths) {

	}

	@Override
	public void setIgnoredPaths(List<String> ignoredPaths) {

	}
	
	@Override
	public void clear() {
		if (listener != null) {
            listener.onPrepare(1);
        }
		// sizeLeft counts down from the scanned total; with totalSize 300 and files of 100 and 250
		// bytes it goes to 200, then -50, which is clamped to 0.
		long sizeLeft = totalSize;
		if (foundApks != null && foundApks.size() > 0) {
			int clearedCount = 0;
			int totalCount = foundApks.size();
			for (AppInfo app : foundApks) {
				// The count advances for every entry, including files already gone, so
				// clearedCount reaches totalCount on the last item.
				++clearedCount;
				File apk = new File(app.getApkPath());
				long size = apk.length();
				if (apk.exists()) {
					// A cancel part-way through returns at once, so neither onEnd nor the next
					// task's clear is reached.
					if (cancelled) {
						return;
					}
					apk.delete();
					sizeLeft -= size;
				}
				if (sizeLeft < 0) {
					sizeLeft = 0;
				}
				try {
					// Each item pauses 100 ms before its progress callback, so clearing n files
					// takes at least n tenths of a second.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (listener != null) {
					listener.onItemCleared(1, app.getAppName(), clearedCount,
							totalCount, sizeLeft);
				}
			}
		}
		if (listener != null) {
			listener.onEnd(1, nextTask != null);
		}
		if (nextTask != null) {
			nextTask.clear();
		}
	}
    
    @Override
    public void cancel() {
		// With the listener dropped, no further callbacks reach the caller after cancel.
		listener = null;
        cancelled = true;
    }
    
    @Override
    public long getTotalSize() {
        return totalSize;
    }
    
    @Override
    public void setListener(ClearListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void setNext(ClearTask task) {
        this.nextTask = task;
    }

    private void scanDirectory(File parent) {
        if (cancelled) {
            return;
        }
        // A folder holding a .nomedia file is skipped along with everything under it.
        if (new File(parent, ".nomedia").exists()) {
            return ;
        }
        
        File[] files = parent.listFiles(new MediaFileFilter(this));
        if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					scanDirectory(file);
				} else {
					addApk(file);
				}
			}
        }
    }
    
    private void addApk(File file) {
        if (cancelled) {
            return ;
        }
        
        String filename = file.getName().toLowerCase();
        if (filename.endsWith(".apk")) {
            PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                // An archive is recorded only when compareVersionCode for its package and version
                // returns zero or less; files where getPackageArchiveInfo gives null are ignored.
                if (ApkUtils.compareVersionCode(context,
                        pkgInfo.packageName,
                        pkgInfo.versionCode) <= 0) {
    				AppInfo app = new AppInfo();
    				app.setAppName(pkgInfo.applicationInfo.loadLabel(packageManager).toString());
    				app.setSize(file.length());
    				app.setApkPath(file.getAbsolutePath());
    				app.setPackageName(pkgInfo.packageName);
    				foundApks.add(app);
    				
    				totalSize += app.getSize();
    				if (listener != null) {
    					// Counts are passed as -1 because the number of files is not known while
    					// the walk is still running.
    					listener.onItemFound(1, app.getAppName(), -1, -1, totalSize);
    				}
                }
            }
        }
    }
}
