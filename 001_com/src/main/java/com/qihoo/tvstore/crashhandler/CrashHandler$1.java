package com.qihoo.tvstore.crashhandler;

import android.os.Looper;

class CrashHandler$1
  extends Thread
{
  final CrashHandler handler;
  private final Throwable ex;

  CrashHandler$1(CrashHandler crashHandler, Throwable throwable)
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
