package com.qihoo.tvstore.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The EPG app's cooperation service: epgConnected follows the binding.
 */
class EpgConnection implements ServiceConnection {
	final SupportService service;

	EpgConnection(SupportService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		SupportService.epgConnected = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		SupportService.epgConnected = false;
	}
}
