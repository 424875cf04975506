/*
 * Finds leftover cache directories on external storage that belong to apps no longer installed,
 * measures them, and deletes them as one link in a chain of clear tasks. scan() takes the rules
 * from CleanRuleManager, measures each rule's directories under the external storage root, records
 * the rules it matched in cleanedItems and adds their bytes to totalSize, reporting each find to
 * the listener. clear() then deletes the directories of the recorded rules, so it has nothing to
 * delete unless scan ran first. When a phase finishes, it calls the same phase on the task set
 * through setNext. cancel() drops the listener and sets a flag that is checked before each
 * directory, so either phase returns without reaching the next task.
 */
package com.qihoo.tvstore.opti.cache;

import android.content.Context;
import android.os.Environment;

import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.opti.clean.cache.CacheRule;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheCleaner implements ClearTask {
    private ClearListener listener;
    private long totalSize = 0;
    /**
     * Checked before each directory in both scan and clear; no method of this class resets it, so
     * it stays set for this instance.
     */
    private boolean cancelled = false;
	/**
	 * Rules from the last scan that had at least one existing directory; clear() deletes from this
	 * list and scan() empties it before refilling.
	 */
	private ArrayList<CacheRule> cleanedItems = new ArrayList<CacheRule>();
	private ClearTask nextTask;
	private Context context;
	
    public CacheCleaner(Context context) {
    	this.context = context;
    }

    @Override
    public void scan() {
        // Reset first so that a repeated scan does not add to the totals or item list of an
        // earlier one.
        totalSize = 0;
        cleanedItems.clear();
        if (listener != null) {
            listener.onBegin(2);
        }
        List<CacheRule> entries = CleanRuleManager.getInstance(context).getRules();
        File sdcardDir = Environment.getExternalStorageDirectory();
        for(CacheRule entry : entries){
            // The result of isAnyPackageInstalled does not depend on packageName. The body
            // therefore either handles the entry on the first name and breaks, or sees an
            // installed package on every pass.
            for (String packageName: entry.packageNames) {
                // A rule applies only while none of its packages is installed. An entry is handled
                // once, and all of its existing directories count toward its size.
                if (!isAnyPackageInstalled(entry)) {
                    // not installed
                    entry.size = 0;
                    for (String subPath : entry.directories) {
                    	if(cancelled){
                    		return;
                    	}
                        File cacheDir = new File(sdcardDir, subPath);
                        if (cacheDir.exists()) {
                        	// measureDir adds into entry.size, so totalSize grows only by what
                        	// this directory added; e.g. size 300 after the first directory and
                        	// 500 after the second gives before = 300 and adds 200.
                        	long before = entry.size;
                        	measureDir(cacheDir, entry);
                        	entry.state = 1;
                        	// A rule with several existing directories reaches this point once per
                        	// directory, so the check keeps it in the list only once.
                        	if (!cleanedItems.contains(entry)) {
                        		cleanedItems.add(entry);
                        	}
                        	totalSize += entry.size - before;
                            if (listener != null) {
                                // The two int arguments are sent as -1; the last argument is the
                                // running total, not this directory's size.
                                listener.onItemFound(2, cacheDir.getName(), -1, -1, totalSize);
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (listener != null) {
            // The last argument tells the listener whether another task will run after this one.
            listener.onFinish(2, totalSize, nextTask != null);
        }
        if(nextTask != null){
        	nextTask.scan();
        }
    }

    @Override
    public void clear() {
        if (listener != null) {
            listener.onPrepare(2);
        }
    	File sdcardDir = Environment.getExternalStorageDirectory();
    	// Starts from the scanned total and is reported as the amount still left while entries are
    	// deleted.
    	long currentSize = totalSize;
		if(cleanedItems != null && cleanedItems.size() > 0){
			int delIndex = 0;
			int delTotal = cleanedItems.size();
			for(CacheRule entry : cleanedItems){
				// 1-based position of the entry, reported with delTotal, so the last entry reports
				// delTotal of delTotal.
				delIndex ++;
				// The entry size is subtracted once per entry; the clamp keeps the remaining size
				// from going below 0.
				currentSize -= entry.size;
				currentSize = currentSize < 0 ? 0 : currentSize;
				for(String path : entry.directories){
					File cacheDir = new File(sdcardDir, path);
					if(cancelled){
						return;
					}
                    // Every directory listed in the rule is deleted, including ones that did not
                    // exist when scan ran.
                    FileUtils.deleteRecursively(cacheDir);
                    try {
						// A 100 ms pause per directory paces the progress callbacks; an interrupt
						// is only printed and the loop continues.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    if(listener != null){
						listener.onItemCleared(2, cacheDir.getName(), delIndex, delTotal, currentSize);
					}
				}
			}
		}
		if(listener != null){
			listener.onEnd(2, nextTask != null);
		}
		if(nextTask != null){
			nextTask.clear();
		}
    }

    @Override
    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

	@Override
	public void cancel() {
		// The listener is cleared as well as the flag, so no callback reaches the caller after
		// cancel, even before the loops see the flag.
		this.listener = null;
		cancelled = true;
	}

	@Override
	public void setNext(ClearTask task) {
		this.nextTask = task;
	}

	@Override
	public void setIncludedPaths(List<String> l) {
		// ignore
	}

	@Override
	public void setIgnoredPaths(List<String> l) {
		// ignore
	}

    /**
     * True as soon as any one of the rule's packages is installed; with an empty package list it
     * returns false.
     */
    private boolean isAnyPackageInstalled(CacheRule entry) {
        for (String packageName : entry.packageNames) {
            if (ApkUtils.isPackageInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the tree recursively and adds file lengths to entry.size. A directory whose
     * listFiles() returns null is skipped.
     */
    private void measureDir(File dir, CacheRule entry) {
    	// Bytes are added to entry.size, so the caller must zero it before the first directory of
    	// a rule.
    	File[] files = dir.listFiles();
    	if (files != null) {
			for (File child : files) {
				if(child.isDirectory()) {
					measureDir(child, entry);
				} else {
					entry.size += child.length();
				}
			}
		}
    }
}
