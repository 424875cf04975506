/*
 * Receives the result of the cache scan started by BootHelperActivity.checkPendingItems and hands
 * the cleaned byte count to the UI thread. There, ClearProgressRunnable either shows a trash-clear
 * tip or moves on to the next pending item.
 */
package com.qihoo.tvstore.boothelper;

import com.qihoo.tvstore.opti.clean.ClearListener;

/**
 * 垃圾清理监听
 */
class ClearProgressListener implements ClearListener {
    /**
     * Only onFinish acts; the scan and progress callbacks are ignored.
     */
    final BootHelperActivity activity;

    ClearProgressListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin(int currentProgress) {
    }

    @Override
    public void onFinish(int type, long cleaned, boolean success) {
        // type and success are not used; only the cleaned byte count reaches the activity.
        activity.runOnUiThread(new ClearProgressRunnable(this, cleaned));
    }

    @Override
    public void onPrepare(int currentProgress) {
    }

    @Override
    public void onItemCleared(int result, String packageName, int current, int total, long cleaned) {
    }

    @Override
    public void onItemFound(int result, String packageName, int current, int total, long cleaned) {
    }

    @Override
    public void onEnd(int result, boolean success) {
    }
}
