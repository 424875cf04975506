package com.qihoo.tvstore.index;

import com.qihoo.tvstore.opti.CleanCallback;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

class MainCleanCallback implements CleanCallback {
    final MainActivity activity;

    MainCleanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int cur, int max) {
        // do nothing
    }

    @Override
    public void onStart() {
        // do nothing
    }

    /**
     * Refreshes with forceScan false; true would start another scan from inside this same finish
     * callback.
     */
    @Override
    public void onFinished(int cleanedCount, List<ProcessInfo> clearedProcesses, int usedTime) {
        activity.refreshOptiState(false);
    }
}
