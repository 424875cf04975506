package com.qihoo.tvstore.crashhandler;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches an uncaught exception of the app's process: a worker thread (CrashReportThread) writes the
 * crash into files/crash, hands the logs on and cleans them; the previous handler then ends the
 * process as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    Context mContext;
    private File crashDir;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public void start() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Thread worker = new CrashReportThread(this, ex);
        worker.setDaemon(true);
        worker.start();
        try {
            // the worker keeps its looper running, so it is given a moment to write the log
            worker.join(3000);
        } catch (InterruptedException e) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    void initCrashDir(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        crashDir.mkdirs();
    }

    void saveCrashInfo(Throwable ex) {
        StringWriter trace = new StringWriter();
        PrintWriter writer = new PrintWriter(trace);
        writer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT + " time=" + System.currentTimeMillis());
        ex.printStackTrace(writer);
        writer.close();
        try {
            FileOutputStream out = new FileOutputStream(new File(crashDir, "crash-" + System.currentTimeMillis() + ".log"));
            out.write(trace.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class CrashReportThread
        extends Thread
    {
        final CrashHandler handler;
        private final Throwable ex;

        CrashReportThread(CrashHandler crashHandler, Throwable throwable)
        {
            handler = crashHandler;
            ex = throwable;
        }

        public void run()
        {
            // Prepares a looper for this worker thread; the loop() call at the end keeps the thread
            // running after the work.
            Looper.prepare();
            handler.initCrashDir(handler.mContext);
            handler.saveCrashInfo(ex);
            CrashFileUtils.sendLogs(handler.mContext.getFilesDir());
            // Logs are cleaned only after they have been sent.
            CrashFileUtils.cleanLogs(handler.mContext.getFilesDir());
            Looper.loop();
        }
    }
}
