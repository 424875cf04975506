/*
 * Handles messages for the uninstall screen's handler: message 0 reloads the installed apps and
 * then refreshes the header and grid. Returning false lets the Handler run its own handleMessage
 * as well.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.os.Handler;
import android.os.Message;

class UninstallHandlerCallback implements Handler.Callback {
	final UnistallAppManagerActivity activity;

	UninstallHandlerCallback(UnistallAppManagerActivity context) {
		activity = context;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 0) {
			activity.loadApps();
			activity.updateHeader();
		}
		return false;
	}
}
