/*
 * Receives scan and clean events from OptimizeHandler on the thread whose Looper that handler
 * uses; type is the code the reporting scanner gave.
 */
package com.qihoo.tvstore.opti;

public interface OptimizeCallback {
	public void onScanStarted();
	public void onScanFinished();
	public void onItemStarted(int type);
	public void onItemFailed(int type);
	public void onItemProgress(int type, long size);
	public void onItemCompleted(int type, long size);	
	public void onCleanFinished();
	public void onCleanItemDone(int type, long size);
	public void onCleanProgress(int type, long size);
	public void onSizeUpdated(long size);
}
