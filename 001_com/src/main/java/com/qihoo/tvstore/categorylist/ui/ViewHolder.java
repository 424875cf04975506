package com.qihoo.tvstore.categorylist.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one cell's child views so binding skips findViewById.
 */
class ViewHolder {

	final CategoryGridAdapter adapter;

	ImageView icon;
	TextView name;
	TextView size;
	TextView description;
	RelativeLayout layout;
	ViewHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
