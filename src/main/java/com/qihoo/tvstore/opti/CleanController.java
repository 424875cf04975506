/*
 * CleanCallback turns each ClearListener event into a numbered CleanMessage posted through
 * sendMessage. CleanHandler delivers these on the main thread to the CleanListener. The flag set
 * by stop makes a positive size total start a clean automatically.
 */
package com.qihoo.tvstore.opti;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.tvstore.config.SyccListCache;
import com.qihoo.tvstore.config.SyccblListCache;
import com.qihoo.tvstore.opti.clean.ClearFactory;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;

import java.util.ArrayList;

/**
 * Drives four ClearTasks on worker threads and posts their results to the main thread. state 0 is
 * idle; InitTask and ResumeTask set it to 1, and the end of the last task's scan
 * (CleanCallback.onFinish) sets it back to 0.
 */
public class CleanController
{
    int state = 0;
    
    private boolean running = false;
    private boolean scanned = false;
    
    Context context;
    /**
     * Bound to the main looper, so every CleanListener call runs on the main thread, whichever
     * worker posted it.
     */
    private Handler handler = new CleanHandler(this, Looper.getMainLooper());
    
    ClearTask scanCallback;
    ClearTask cleanCallback;
    ClearTask finishCallback;
    ClearTask sizeCallback;
    /**
     * Written by CleanCallback.onPrepare and read by onEnd to enforce the 500 ms minimum before
     * the end event is posted.
     */
    long lastActionTime = 0;
    
    CleanListener listener;
    
    public CleanController(Context ctx)
    {
        context = ctx;
        resetState();
    }
    
    public void setListener(CleanListener listener)
    {
        this.listener = listener;
    }
    
    private ClearListener callback = new CleanCallback(this);
    
    public void onScanDone(boolean scanDone)
    {
        if (scanDone)
        {
            cancelTask(scanCallback);
            cancelTask(cleanCallback);
            cancelTask(sizeCallback);
            cancelTask(finishCallback);
        }
    }
    
    /**
     * Sets the flag first, so when the scan's total (code 12) arrives above zero, CleanHandler
     * calls startClean.
     */
    public void stop()
    {
        scanned = true;
        startScan();
    }
    
    public boolean isStopped()
    {
        return scanned;
    }
    
    /**
     * Synchronized so that two callers cannot both see state 0 and start two InitTask threads.
     */
    public synchronized void startScan()
    {
        if (state == 0)
        {
            state = 1;
            new Thread(new InitTask(this)).start();
        }
    }
    
    public void startClean()
    {
        // running is set only by prepareScan, so a clean can start only after a scan has built the
        // tasks and the last scan has returned state to 0.
        if (state == 0 && running)
        {
            new Thread(new ResumeTask(this)).start();
        }
    }
    
    public void resetState()
    {
        state = 0;
        running = false;
        scanned = false;
    }
    
    public boolean isCleanDue()
    {
        // LastCleanTime defaults to 0 when it was never saved, so the first call reports due. A
        // clean saved 10 s ago gives 10000 ms and false, 40 s ago gives true. A negative gap, when
        // the clock moved back, also counts as due.
        long last = CleanPrefs.getLastCleanTime(context);
        long elapsed = System.currentTimeMillis() - last;
        return elapsed > 30 * 1000 || elapsed < 0;
    }
    
    public long getCleanableSize()
    {
        // Returns 0 until prepareScan has created the size task.
        return null == sizeCallback ? 0 : sizeCallback.getTotalSize();
    }
    
    /**
     * Replaces all four tasks on each scan, so totals from an earlier run are not carried over.
     */
    final void prepareScan()
    {
        scanCallback = ClearFactory.create(context, 1);
        scanCallback.setListener(callback);
        cleanCallback = ClearFactory.create(context, 2);
        cleanCallback.setListener(callback);
        sizeCallback = ClearFactory.create(context, 0);
        sizeCallback.setListener(callback);
        finishCallback = ClearFactory.create(context, 3);
        finishCallback.setListener(callback);
        
        // Only the finish task gets the included and ignored path lists.
        ArrayList<String> whiteList = SyccListCache.getInstance(context)
                .getList();
        finishCallback.setIncludedPaths(whiteList);
        ArrayList<String> blackList = SyccblListCache.getInstance(context)
                .getList();
        finishCallback.setIgnoredPaths(blackList);
        
        bindCallbacks();
        running = true;
    }
    
    // Chains the tasks: finish -> scan -> size -> clean
    private void bindCallbacks()
    {
        finishCallback.setNext(scanCallback);
        scanCallback.setNext(sizeCallback);
        sizeCallback.setNext(cleanCallback);
        cleanCallback.setNext(null);
    }
    
    final void finishScan()
    {
        if (!running)
        {
            running = false;
            return;
        }
        // Starts only the head of the chain built by bindCallbacks.
        finishCallback.scan();
    }
    
    private void cancelTask(ClearTask task)
    {
        if (task != null)
        {
            task.cancel();
        }
    }
    
    final void sendMessage(int what, Object obj)
    {
        // Called from worker threads. The message is queued on the main looper and handled in
        // CleanHandler.
        Message msg = handler.obtainMessage(what, obj);
        msg.sendToTarget();
    }
}
