/*
 * Applies scan results to a CleanController on the handler's thread. Message 1 marks the scan done
 * and passes arg1, the ProcessInfo list in obj and arg2 to the listener. Message 2 reports
 * progress with the controller's cleanPercent. Message 3 flags a refresh and allows scanning
 * again.
 */
package com.qihoo.tvstore.opti;

import android.os.Handler;
import android.os.Message;

import com.qihoo.tvstore.index.MainActivity;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.List;

class ControllerHandler extends Handler {
	final CleanController controller;

	ControllerHandler(CleanController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			controller.scanDone = true;
			if (controller.listener != null) {
				controller.listener.onFinished(msg.arg1,
						(List<ProcessInfo>) msg.obj, msg.arg2);
			}
			break;
		case 2:
			controller.scanDone = false;
			if (controller.listener != null) {
				controller.listener.onProgress(msg.arg1,
						controller.cleanPercent);
			}
			break;
		case 3:
			MainActivity.needsRefresh = true;
			controller.canScan = true;
			break;
		}
	}
}
