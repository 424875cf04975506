/*
 * Caches the icon, name, size text and background views of one my-apps grid cell, so rebinding the
 * cell skips view lookups.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyAppViewHolder {
	ImageView icon;
	TextView name;
	TextView desc;
	LinearLayout background;
	final MyAppManagerAdapter adapter;

	MyAppViewHolder(MyAppManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
