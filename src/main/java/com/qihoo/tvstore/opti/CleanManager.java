/*
 * Scans memory-holding processes and optionally clears them through a single shared ProcessClear.
 * doScan runs on ScanThread or CleanThread and posts its result to CleanManagerHandler. A clean
 * sets ready to false until a 30-second timeout message sets it back. The handler flips scanned
 * and forwards results to the CleanProgressListener.
 */
package com.qihoo.tvstore.opti;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qihoo.tvstore.config.SyccListCache;
import com.qihoo.tvstore.opti.clean.ClearFactory;
import com.qihoo.tvstore.opti.clean.process.ProcessClear;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;
import com.qihoo.tvstore.tools.SystemResourceInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanManager {
    private static final String TAG = CleanManager.class.getSimpleName();

    /**
     * getInstance keeps one instance built from the application context, so every caller shares
     * the same scan state and listener.
     */
    private static CleanManager instance;

    boolean ready;
    boolean scanned;

    private Context context;
    private ProcessClear processClear;

    /**
     * Time after a clean before the timeout message allows cleaning again.
     */
    private int timeoutMs = 30000;

    private final int resultWhat = 1;
    private final int progressWhat = 2;
    private final int timeoutWhat = 3;

    /**
     * Share of memory freed by the last scan, in whole percent. It is written by doScan and read
     * again when code 2 is handled.
     */
    int progress = 0;

    private int lastValue = 0;

    private long cleanableSize = 0L;
    private long lastUpdate = 0;

    private Handler handler = new CleanManagerHandler(this);

    CleanProgressListener listener;

    public CleanManager(Context context) {
        scanned = false;
        ready = true;
        init(context);
    }

    public static synchronized CleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<ProcessInfo> getItems()
    {
        return null == processClear ? null : processClear.getProcessInfos();
    }

    public void startScan() {
        new ScanThread(this).start();
    }
    
    public boolean isReady()
    {
        return ready;
    }

    /**
     * Within 30 s of a clean, ready is false, so this only notifies onReleaseStart and runs no
     * thread.
     */
    public void startClean() {
        if (ready) {
            new CleanThread(this).start();
        } else {
            if (listener != null) {
                listener.onReleaseStart();
            }
        }
    }

    public void finishClean() {
        if (processClear != null) {
            processClear.clear();
            ready = false;
            // The timeout message (code 3) sets ready back to true after 30000 ms.
            handler.sendEmptyMessageDelayed(timeoutWhat, timeoutMs);
        }

        // The handler takes the size from arg1 but reads manager.progress itself rather than arg2.
        Message m = handler.obtainMessage(progressWhat);
        m.arg1 = (int) processClear.getTotalSize();
        m.arg2 = progress;
        handler.sendMessage(m);
    }

    public int getProgress() {
        return progress;
    }

    public void addIgnored(String pkg, List<String> component) {
        if (processClear != null) {
            processClear.addProtectedComponents(pkg, component);
        }
    }

    /**
     * Returns used memory in percent. When monitor is set and an earlier reading exists, a reading
     * that did not fall is replaced. For example, previous 70, now 72, progress 5, cleared total
     * above 0 gives 65. Now 60 stays 60. The first call always returns the raw value.
     */
    public int computeProgress(boolean monitor) {
        int val = computeUsedPercent();
        int temp = lastValue;
        lastValue = val;
        if (monitor && temp != 0) {

            long mProgress = null == processClear ? 0 : processClear
                    .getTotalSize();
            int reduced = mProgress > 0 ? temp - progress : temp;
            // Usage did not drop since the last check: report the previous value minus what was freed
            if (val >= temp) {
                val = reduced;
            }
        }

        return val;
    }

    public void resetProgress(int threshold) {
        progress = 0;
    }

    public void setLastUpdate(long update) {
        lastUpdate = update;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public boolean isScanned() {
        return scanned;
    }

    public long getCleanableSize() {
        return cleanableSize;
    }

    public CleanProgressListener getListener() {
        return listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(CleanProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on a worker thread. scan() finishes before the total is read, and the result message is
     * queued before any clean begins.
     */
    void doScan(boolean clean) {
        scanned = false;
        cleanableSize = 0;
        ArrayList<String> whiteList = SyccListCache.getInstance(context)
                .getList();
        processClear.setIncludedPaths(whiteList);
        processClear.scan();
        
        cleanableSize = processClear.getTotalSize();
        List<ProcessInfo> items = processClear.getProcessInfos();
        // getTotalMemory is multiplied by 1024 before dividing. For example, 52428800 with 1048576
        // gives 5242880000 / 1073741824 = 4, with the fraction dropped.
        progress = (int) (cleanableSize * 100L / (SystemResourceInfo.getTotalMemory()*1024));

        Message m = handler.obtainMessage(resultWhat);
        m.arg1 = (int)cleanableSize;
        m.arg2 = progress;
        m.obj = items;
        handler.sendMessage(m);
        // A scan started by startClean goes on to clear the processes it just found.
        if (clean) {
            finishClean();
        }
        scanned = true;
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        processClear = (ProcessClear) ClearFactory.create(context, 3);
    }

    /**
     * For example, total 2048 and available 512 give 1536 * 100 / 2048 = 75.
     */
    private int computeUsedPercent() {
        long total = SystemResourceInfo.getTotalMemory();
        return (int) ((total - SystemResourceInfo
                .getAvailableMemory()) * 100L / total);
    }
}
