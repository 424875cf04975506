/*
 * Forwards ClearTask events to OptimizeManager as MessageData messages that OptimizeHandler turns
 * into callback calls. onBegin sends 0 (item started), onFinish sends 1 (item progress) and
 * onItemFound sends 2 (item completed). onPrepare sends 20 (item failed), onItemCleared sends 22
 * (clean progress) and onEnd sends 21 (clean item done).
 */
package com.qihoo.tvstore.opti;

import com.qihoo.tvstore.opti.clean.ClearListener;

class OptimizeScannerListener implements ClearListener {
	final OptimizeManager manager;
	
	OptimizeScannerListener(OptimizeManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onBegin(int type) {
		MessageData message = new MessageData(manager, type, null, -1, -1, -1l);
        manager.sendMessage(0, message);
	}

	@Override
	public void onFinish(int type, long size,boolean isCanceled) {
		MessageData message = new MessageData(manager, type, null, -1, -1, size);
        manager.sendMessage(1, message);
        // Only an uncanceled finish returns the manager to idle and reports the scan finished.
        if(!isCanceled)
        {
        	manager.scanState = 0;
        	manager.sendMessage(12, null);
        }
	}

	@Override
	public void onItemCleared(int type, String name, int index, int count,
			long size) {
		MessageData message = new MessageData(manager, type, name, count, index, size);
        manager.sendMessage(22, message);
	}

	@Override
	public void onItemFound(int type, String name, int index, int count,
			long size) {
		MessageData message = new MessageData(manager, type, name, count, index, size);
        manager.sendMessage(2, message);
	}

	@Override
	public void onPrepare(int type) {
		manager.lastMessageTime = System.currentTimeMillis();
		MessageData message = new MessageData(manager, type, null, -1, -1, -1l);
        manager.sendMessage(20, message);
	}

	@Override
	public void onEnd(int type, boolean isCanceled) {
		long interval = System.currentTimeMillis() - manager.lastMessageTime;
        // Pads a fast clean: an onEnd 200 ms after onPrepare sleeps a full 500 ms, so 700 ms pass
        // in all.
        if (interval < 500) {
        	try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
        }
        MessageData message = new MessageData(manager, type, null, -1, -1, -1l);
        manager.sendMessage(21, message);
        if(!isCanceled)
        {
        	// Sums the totals of all four scanners for onSizeUpdated, then stores the time that
        	// isScanExpired compares against.
        	long totalSize = manager.cacheScanner.getTotalSize()
        			+ manager.tempScanner.getTotalSize()
        			+ manager.logScanner.getTotalSize()
        			+ manager.apkScanner.getTotalSize();
        	MessageData messageData = new MessageData(manager,-1, null, -1,-1, totalSize);
        	manager.sendMessage(19, messageData);
        	CleanPrefs.setLastCleanTime(manager.context, System.currentTimeMillis());
        }
	}
}
