/*
 * Handles the end of a single row's enable command. It posts message 2 with the row's state view
 * to the adapter's handler, which restyles the view as open. It then marks the item at the stored
 * position enabled, asks the owner to refresh the list and makes the whole activity clickable
 * again.
 */
package com.qihoo.tvstore.autoboot;

import android.os.Message;

import com.qihoo.tvstore.tools.adb.AdbCommandListener;

class AutoRunEnableCallback implements AdbCommandListener {
    
	final AutoRunItemClickListener listener;
	private final AutoRunViewHolder holder;
    private final int position;
    
    AutoRunEnableCallback(AutoRunItemClickListener listener, AutoRunViewHolder holder, int position) {
    	this.listener = listener;
    	this.holder = holder;
    	this.position = position;
    }

	@Override
	public void onResult(String command, String message) {
		// The same instance is passed for every component of the item, so this may run once per
		// component.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = holder.stateView;
		listener.adapter.handler.sendMessage(msg);
        listener.adapter.items.get(this.position).setEnabled(true);
	    listener.adapter.callback.onRefresh();
        ((AutoRunSettingActivity)listener.adapter.context).setAllClickable(true);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onError() {
		
	}

}
