/*
 * Caches the icon, name, size text and background views of one uninstall grid cell, so rebinding
 * the cell skips view lookups.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UninstallAppViewHolder {
	ImageView icon;
	TextView name;
	TextView desc;
	LinearLayout background;
	final UninstallAppAdapter adapter;

	UninstallAppViewHolder(UninstallAppAdapter adapter) {
		this.adapter = adapter;
	}
}
