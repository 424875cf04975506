/*
 * Receives CleanManager events: scan result, update after a clean, and a refused clean.
 */
package com.qihoo.tvstore.opti;

import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

public interface CleanProgressListener {
    void onReleaseStart();

    void onResult(int total,List<ProcessInfo> items,int increment);
    
    void onUpdate(int total,int increment);
}
