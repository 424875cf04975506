package com.qihoo.tvstore.index;

import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

class MainCleanCallback implements CleanProgressListener {
    final MainActivity activity;

    MainCleanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int cur, int max) {
        // do nothing
    }

    @Override
    public void onReleaseStart() {
        // do nothing
    }

    /**
     * Refreshes with forceScan false; true would start another scan from inside this same finish
     * callback.
     */
    @Override
    public void onResult(int cleanedCount, List<ProcessInfo> clearedProcesses, int usedTime) {
        activity.refreshOptiState(false);
    }
}
