/*
 * Broadcast receiver that asks its NetView to refresh the network icon on every broadcast it
 * receives, ignoring the intent's action and extras.
 */
package com.qihoo.tvstore.ui.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后刷新NetView
 */
class NetChangeReceiver
	extends BroadcastReceiver
{
	NetChangeReceiver(NetView paramNetView)
	{
		this.netView =paramNetView;
	}

	final NetView netView;

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		this.netView.updateNetIcon();
	}
}
