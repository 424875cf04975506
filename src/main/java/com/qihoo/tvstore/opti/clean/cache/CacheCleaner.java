/*
 * Measures and deletes leftover cache directories on external storage that belong to apps no
 * longer installed, as one step in a chain of ClearTask steps. scan walks the shared rule list,
 * sums the file sizes of each existing directory into its rule and into totalSize, and keeps the
 * measured rules. clear then deletes every directory of those kept rules, so scan must run first.
 * Each phase reports to the listener with category 2 and then starts the same phase on the task
 * given to setNext.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.content.Context;
import android.os.Environment;

import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheCleaner implements ClearTask {

    /**
     * Bytes found by the latest scan; clear counts down from it to report what is left.
     */
    private long totalSize = 0L;
    private ClearTask taskCallback;
    private ClearListener listener;
    private Context context;
    /**
     * Set only by cancel and never reset, so once set, any later scan or clear returns at its next
     * check without calling onFinish, onEnd or the next task.
     */
    private boolean cancelled = false;

    /**
     * Rules with at least one existing directory, each listed once; this is the whole work list
     * for clear.
     */
    private ArrayList<CacheRule> scannedRules = new ArrayList<CacheRule>();

    public CacheCleaner(Context context) {
        this.context = context;
    }

    @Override
    public void scan() {
        // Reset so that a repeated scan does not add to the previous result.
        totalSize = 0L;
        scannedRules.clear();

        if (listener != null) {
            listener.onBegin(2);
        }

        // For every rule none of whose packages is installed, measure the rule's existing directories.
        List<CacheRule> items = CacheRuleManager.getInstance(context).getRules();
        File root = Environment.getExternalStorageDirectory();
        for (CacheRule rule : items) {
            for (String packageName : rule.packageNames) {
                // Only rules with no installed package have their directories checked, once.
                boolean installed = isAnyPackageInstalled(rule);
                if (installed) {
                    break;
                }
                // Size restarts from zero because the rule objects come from the shared manager
                // list and keep their values from earlier scans.
                rule.size = 0;
                for (String dirPath : rule.directories) {
                    if (cancelled) {
                        return;
                    }

                    File directory = new File(root, dirPath);
                    if (directory.exists()) {
                        // Only the growth from this directory is added: with directories of 300
                        // and 200 bytes, totalSize rises by 300 and then by 200, not by 300 and
                        // then 500.
                        long before = rule.size;
                        scanDirectory(directory, rule);
                        rule.state = 1;
                        if (!scannedRules.contains(rule)) {
                            scannedRules.add(rule);
                        }
                        totalSize += rule.size - before;
                        if (listener != null) {
                            listener.onItemFound(2, directory.getName(),
                                    -1, -1, totalSize);
                        }
                    }
                }
                break;
            }
        }

        if (listener != null) {
            // The last argument tells the listener whether another task will continue the chain.
            listener.onFinish(2, totalSize, taskCallback != null);;
        }

        if (taskCallback != null) {
            taskCallback.scan();
        }
    }

    @Override
    public void clear() {
        if (listener != null) {
            listener.onPrepare(2);
        }

        File root = Environment.getExternalStorageDirectory();
        int index = 0;
        // left drops by a whole rule's size as each rule starts and is clamped at zero; with
        // totalSize 500 and rules of 300 and 200 bytes the reports show 200, then 0, and every
        // directory of one rule reports the same value.
        long left = totalSize;
        if (scannedRules != null && scannedRules.size() > 0) {
            int total = scannedRules.size();
            for (CacheRule rule : scannedRules) {
                index++;
                left -= rule.size;
                if (left < 0) {
                    left = 0;
                }
                for (String path : rule.directories) {
                    File folder = new File(root, path);
                    if (cancelled) {
                        return;
                    }

                    // Uses the same root-relative path that scan measured.
                    FileUtils.deleteRecursively(folder);

                    try {
                        // Pauses 100 ms after each directory; an interruption is only printed and
                        // the loop goes on.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (listener != null) {
                        listener.onItemCleared(2, folder.getName(), index, total, left);
                    }
                }
            }
        }

        if (listener != null) {
            listener.onEnd(2, taskCallback != null);
        }

        if (taskCallback != null) {
            taskCallback.clear();
        }
    }

    @Override
    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // Dropping the listener silences any later callbacks, and the flag makes scan and clear
        // return at their next check.
        this.listener = null;
        this.cancelled = true;
    }

    @Override
    public void setIgnoredPaths(List<String> paths) {
        // Do nothing.
    }

    @Override
    public void setIncludedPaths(List<String> paths) {
        // Do nothing.
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void setNext(ClearTask task) {
        taskCallback = task;
    }

    /**
     * True as soon as any listed package is installed, so a rule is skipped if even one of its
     * apps is present.
     */
    private boolean isAnyPackageInstalled(CacheRule rule) {
        for (String packageName : rule.packageNames) {
            if (ApkUtils.isPackageInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the length of every file below path to rule.size, descending into subdirectories; when
     * listFiles returns null, nothing is added.
     */
    private void scanDirectory(File path, CacheRule rule) {
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file, rule);
                } else {
                    rule.size += file.length();
                }
            }
        }
    }

}
