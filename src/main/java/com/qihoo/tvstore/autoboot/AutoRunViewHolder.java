/*
 * Holds the icon, name, title and state views of a single auto-run row, looked up by id once when
 * the holder is created. The state view's tag carries the row's "true" or "false" state, which the
 * click and focus listeners read and the adapter's handler sets.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class AutoRunViewHolder {
	
	final AutoRunAdapter adapter;
	    
    ImageView icon;
    TextView nameView;
    TextView titleView;
    TextView stateView;
    
    public AutoRunViewHolder(AutoRunAdapter adapter,View view) {
    	this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.auto_run_item_icon);
        this.nameView = (TextView) view.findViewById(R.id.auto_run_item_name);
        this.titleView = (TextView) view.findViewById(R.id.auto_run_item_title);
        this.stateView = (TextView) view.findViewById(R.id.auto_run_item_state);
    }

}
