/*
 * Holds the icon, name, background, size and description views of one list row, with its owning
 * adapter.
 */
package com.qihoo.tvstore.newapp;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    final NewAppAdapter adapter;
    ImageView icon; 
    TextView name;
	LinearLayout background;
	TextView size;
	TextView description;
    
	ViewHolder(NewAppAdapter adapter) {
		this.adapter = adapter;
	}
	
}
