/*
 * Turns the delayed message with what 0, sent by ToastWindow.show, into a hide. Any other message
 * is ignored.
 */
package com.qihoo.tvstore.toast;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler {

	final ToastWindow window;

	ToastHandler(ToastWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				window.scheduleHide();
				break;
			default:
				break;
		}
	}

}
