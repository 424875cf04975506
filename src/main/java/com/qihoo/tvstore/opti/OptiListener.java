/*
 * Receives ProcessOptimizer results: a refused scan, scan progress, and memory released with the
 * free-memory percent.
 */
package com.qihoo.tvstore.opti;

public abstract interface OptiListener
{
  public abstract void onScanFinished();
  
  public abstract void onProgress(int paramInt);
  
  public abstract void onReleased(int paramInt1, int paramInt2);
}
