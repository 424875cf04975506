/*
 * Applies the outcome of a row's enable or disable command to that row's state TextView on the
 * handler's thread. Message what 1 gives the view the closed text, colour and background and
 * records false as its tag through the adapter; what 2 gives it the open look and records true. A
 * focused view then takes the selected look, and the adapter's enabled flag is set again.
 */
package com.qihoo.tvstore.autoboot;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo.tvstore.R;

class AutoRunAdapterHandler extends Handler {
	
	final  AutoRunAdapter adapter;
	
	AutoRunAdapterHandler(AutoRunAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void handleMessage(Message msg) {
        // msg.obj must be the row's TextView; the cast fails for any other object.
        TextView textView = (TextView) msg.obj;
        switch (msg.what) {
            case 1:
                textView.setText(adapter.context.getString(R.string.auto_run_root_state_close));
                textView.setTextColor(adapter.context.getResources().getColor(R.color.color_8b8b8b));
                textView.setBackgroundResource(R.drawable.auto_run_state_close);
                adapter.setStateTag(textView,false);
                break;
            case 2:
                textView.setText(adapter.context.getString(R.string.auto_run_root_state_open));
                textView.setTextColor(-1);
                textView.setBackgroundResource(R.drawable.auto_run_state_open);
                adapter.setStateTag(textView,true);
                break;
        }
        // This runs after either case so that a focused row keeps the selected look rather than
        // the open or closed one; -1 is white as a colour int.
        if (textView.isFocused()){
    		textView.setTextColor(-1);
	        textView.setBackgroundResource(R.drawable.auto_run_state_selected);
        }
        // Reached for any what value, including ones neither case handles.
        adapter.enabled = true;
        super.handleMessage(msg);
    }
}
