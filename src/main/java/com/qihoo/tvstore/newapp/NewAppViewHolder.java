/*
 * Caches the views of one grid row so NewAppAdapter finds them only once per inflated row.
 */
package com.qihoo.tvstore.newapp;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewAppViewHolder {
	TextView desView;
	TextView nameView;
	TextView sizeView;
	ImageView iconView;
	LinearLayout backgroundLayout;
	
    final NewAppAdapter adapter;
    
    NewAppViewHolder(NewAppAdapter adapter) {
        this.adapter = adapter;
    }
}
