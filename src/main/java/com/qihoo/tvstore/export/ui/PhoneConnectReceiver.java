/*
 * Relays connect, disconnect and video-record broadcasts to PhoneConnectActivity by reapplying the
 * manager's current connected state. Null intents, null actions and other actions are ignored.
 */
package com.qihoo.tvstore.export.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhoneConnectReceiver extends BroadcastReceiver {
	final PhoneConnectActivity activity;

	PhoneConnectReceiver(PhoneConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			// Every branch reads the state from connectManager rather than from the intent, so the
			// layout reflects the manager at the moment the broadcast arrives.
			if (action.equals("com.qihoo.tvstore.COMMAND_ACTION_CONNECT")) {
				activity.setConnectedLayout(activity.connectManager.connected, activity.connectManager.lastMessage);
			} else if (action.equals("com.qihoo.tvstore.COMMAND_ACTION_DISCONNECT")) {
				activity.setConnectedLayout(activity.connectManager.connected, activity.connectManager.lastMessage);
			} else if (action.equals("com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD")) {
				activity.setConnectedLayout(activity.connectManager.connected, activity.connectManager.lastMessage);
			}
		}
	}
}
