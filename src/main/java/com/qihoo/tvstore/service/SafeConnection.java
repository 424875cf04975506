package com.qihoo.tvstore.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo.safe.aidl.RemoteSupportApi;

/**
 * The safety app's support service: while bound, the toggles reach it through remoteService.
 */
class SafeConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		SupportService.remoteService = RemoteSupportApi.Stub.asInterface(binder);
		SupportService.safeConnected = true;
		SupportService.supportLoaded = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		SupportService.remoteService = null;
		SupportService.safeConnected = false;
		SupportService.supportLoaded = false;
	}
}
