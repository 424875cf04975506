/*
 * Passes download events to one list row: each lifecycle event refreshes the ViewHolder held
 * weakly in userTag with state 1. Install statuses go through a Handler, so CallbackMessageHandler
 * applies them on that handler's looper thread.
 */
package com.qihoo.tvstore.downloadmanager;

import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

public class DownloadCallback extends HttpCallback<File> {
	
	final DownloadAdapter adapter;
	public DownloadCallback (DownloadAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	/**
	 * The Handler binds to the looper of the constructing thread, so the callback must be created
	 * on a looper thread such as the UI thread.
	 */
	Handler handler = new Handler(new CallbackMessageHandler(this));
	
	private void updateHolder()
	{
		if(userTag !=null)
		{
			ViewHolder holder = ((WeakReference<ViewHolder>)userTag).get();
			if(holder!=null)
			{
				holder.refreshState(1);
			}
		}
	}
	@Override
	public void onStart() {
		updateHolder();
	}


	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		updateHolder();
	}


	@Override
	public void onSuccess(HttpResponse2<File> re) {
		updateHolder();
	}


	@Override
	public void onFailure(HttpException error, String msg) {
		updateHolder();
	}
	
 
	@Override
	public void onStopped() {
		updateHolder();
	}	


	@Override
	public void onInstallStatus(int status) {
		// The status becomes msg.what, so status 3 reaches refreshState(3) on the handler's
		// thread.
		handler.sendEmptyMessage(status);
	}
	
	
	
}
