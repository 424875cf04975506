/*
 * Turns message codes posted by OptimizeManager.sendMessage into OptimizeCallback calls, on the
 * thread this Handler is bound to. Every message is read as MessageData. Codes 11, 12 and 18
 * ignore it, 19 falls back to size 0, and the item codes drop the event when it is null. Nothing
 * is called while no callback is set, and unknown codes are ignored.
 */
package com.qihoo.tvstore.opti;

import android.os.Handler;
import android.os.Message;

class OptimizeHandler extends Handler {
	final OptimizeManager manager;

	OptimizeHandler(OptimizeManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast succeeds on a null obj, so status messages can be posted without data.
		MessageData data = (MessageData) msg.obj;
		switch (msg.what) {
		case 11:
			if (manager.callback != null) {
				manager.callback.onScanStarted();
			}
			break;
		case 12:
			if (manager.callback != null) {
				manager.callback.onScanFinished();
			}
			break;
		case 18:
			if (manager.callback != null) {
				manager.callback.onCleanFinished();
			}
			break;
		case 19:
			if (manager.callback != null) {
				manager.callback
						.onSizeUpdated(data == null ? 0 : data.size);
			}
			break;
		case 0:
			if (manager.callback != null && data != null) {
				manager.callback.onItemStarted(data.code);
			}
			break;
		case 2:
			if (manager.callback != null && data != null) {
				manager.callback.onItemCompleted(data.code, data.size);
			}
			break;
		case 20:
			if (manager.callback != null && data != null) {
				manager.callback.onItemFailed(data.code);
			}
			break;
		case 1:
			if (manager.callback != null && data != null) {
				manager.callback.onItemProgress(data.code, data.size);
			}
			break;
		case 22:
			if (manager.callback != null && data != null) {
				manager.callback.onCleanProgress(data.code, data.size);
			}
			break;
		case 21:
			if (manager.callback != null && data != null) {
				manager.callback
						.onCleanItemDone(data.code, data.size);
			}
			break;
		}
	}
}
