/*
 * Receives CleanController events on the main thread. CleanHandler maps each message code to
 * exactly one of these methods.
 */
package com.qihoo.tvstore.opti;

public interface CleanListener
{
    void onCleanStart();
    
    void onItemCleaned(int size);
    
    void onProgress(int pos,long info);
    
    void onSizeUpdated(long size);
    
    void onFinish();
    
    void onItemStart(int what);
    
    void onItemProgress(int what, long info);
    
    void onTotalSize(long size);
    
    void onItemDone(int what,long info);
    
    void onItemFailed(int what, long info);
}
