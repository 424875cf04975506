/*
 * Callback contract through which a clear task reports scan progress, the scan result, clear
 * progress and the end of clearing, with each call tagged by the task's clear type.
 */
package com.qihoo.tvstore.opti.clean;

public interface ClearListener {
    void onBegin(int clearType);
    void onPrepare(int clearType);
    void onFinish(int clearType, long totalSize, boolean hasNext);
    void onItemFound(int clearType, String appName, int scannedCount, int totalCount, long totalSize);
    void onItemCleared(int clearType, String appName, int clearedCount, int totalCount, long totalSize);
    void onEnd(int clearType, boolean hasNext);
}
