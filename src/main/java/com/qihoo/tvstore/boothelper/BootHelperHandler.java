/*
 * Handler that turns message 0, posted by the auto-close task, into the exit animation; other
 * message codes are ignored.
 */
package com.qihoo.tvstore.bootHelper;

import android.os.Handler;
import android.os.Message;

class BootHelperHandler extends Handler {
	final BootHelperActivity activity;
	
	BootHelperHandler(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // auto close
			activity.playExitAnimation();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
