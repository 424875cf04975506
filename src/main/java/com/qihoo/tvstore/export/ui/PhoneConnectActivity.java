/*
 * Shows either the connected or the not-connected pair of focus frames, based on
 * RemoteCommandManager's connected flag. onCreate registers a PhoneConnectReceiver for the
 * connect, disconnect and video-record actions, lays out the screen and applies the current state.
 * The receiver reapplies the state on each of those broadcasts, and onDestroy unregisters it.
 */
package com.qihoo.tvstore.export.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.index.BaseActivity;

public class PhoneConnectActivity extends BaseActivity {

	private BroadcastReceiver receiver = new PhoneConnectReceiver(this);

	private FrameLayout focusLeft, focusRight, focusConnectLeft, focusConnectRight;
	/**
	 * Package-visible so PhoneConnectReceiver can read connected and lastMessage from it.
	 */
	RemoteCommandManager connectManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectManager = RemoteCommandManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.qihoo.tvstore.COMMAND_ACTION_CONNECT");
		filter.addAction("com.qihoo.tvstore.COMMAND_ACTION_DISCONNECT");
		filter.addAction("com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD");
		registerReceiver(receiver, filter);
		setContentView(R.layout.phone_connect_layout);
		focusLeft = (FrameLayout) findViewById(R.id.fra_focus_left);
		focusRight = (FrameLayout) findViewById(R.id.fra_focus_right);
		focusConnectLeft = (FrameLayout) findViewById(R.id.fra_focus_connect_left);
		focusConnectRight = (FrameLayout) findViewById(R.id.fra_focus_connect_right);
		setConnectedLayout(connectManager.connected, connectManager.lastMessage);
	}

	/**
	 * Shows exactly one pair of frames: the connect frames when connected is true and the plain
	 * frames otherwise, hiding the other pair.
	 */
	public void setConnectedLayout(boolean connected, String username) {
		if (connected) {
			focusConnectLeft.setVisibility(View.VISIBLE);
			focusConnectRight.setVisibility(View.VISIBLE);
			focusLeft.setVisibility(View.GONE);
			focusRight.setVisibility(View.GONE);
		} else {
			focusLeft.setVisibility(View.VISIBLE);
			focusRight.setVisibility(View.VISIBLE);
			focusConnectLeft.setVisibility(View.GONE);
			focusConnectRight.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
