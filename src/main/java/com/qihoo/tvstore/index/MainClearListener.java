package com.qihoo.tvstore.index;

import android.content.Intent;

import com.qihoo.tvstore.opti.clean.ClearListener;

/**
 * Turns the package-cache scan result into an "action_clean_size" broadcast with size_type 2,
 * which ClearResultReceiver shows.
 */
class MainClearListener implements ClearListener {
    final MainActivity activity;

    MainClearListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(int type) {
        
    }

    @Override
    public void onBegin(int type) {
        
    }

    @Override
    public void onItemFound(int type, String path, int progress, int max, long pkgCahesize) {
        
    }
    
    @Override
    public void onItemCleared(int type, String path, int progress, int max, long clrCacheSize) {
        
    }
    
    @Override
    public void onFinish(int type, long clrCacheSize, boolean success) {
        // Sent even when success is false, carrying whatever clrCacheSize was reported.
        Intent intent = new Intent("action_clean_size");
        intent.putExtra("size_type", 2);
        intent.putExtra("clean_size", clrCacheSize);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onEnd(int type, boolean success) {
        
    }
}
