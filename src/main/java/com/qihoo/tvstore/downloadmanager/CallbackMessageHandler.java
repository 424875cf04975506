/*
 * Delivers an install status, carried as the message's what, to the view holder its download
 * callback is tied to.
 */
package com.qihoo.tvstore.downloadmanager;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CallbackMessageHandler implements Handler.Callback {
	
	final DownloadCallback callback;
	
	CallbackMessageHandler(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// userTag must be a WeakReference to a ViewHolder; a collected holder is skipped.
		if(msg!=null && callback.userTag !=null)
		{
			ViewHolder holder = ((WeakReference<ViewHolder>)callback.userTag).get();
			if(holder!=null)
			{
				holder.refreshState(msg.what);
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
}
