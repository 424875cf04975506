package com.qihoo.tvstore.boothelper;

import com.qihoo.tvstore.opti.clean.CleanProgressListener;

/**
 * 垃圾清理监听
 */
class ClearProgressListener implements CleanProgressListener {
    /**
     * Only onCleanFinish acts; the scan and progress callbacks are ignored.
     */
    final BootHelperActivity activity;

    ClearProgressListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(int currentProgress) {
    }

    @Override
    public void onCleanFinish(int type, long cleaned, boolean success) {
        // type and success are not checked; the size goes to the UI thread because the result
        // changes views.
        activity.runOnUiThread(new ClearProgressRunnable(this, cleaned));
    }

    @Override
    public void onCleanStart(int currentProgress) {
    }

    @Override
    public void onCleanProgress(int result, String packageName, int current, int total, long cleaned) {
    }

    @Override
    public void onScanProgress(int result, String packageName, int current, int total, long cleaned) {
    }

    @Override
    public void onScanFinish(int result, boolean success) {
    }
}
