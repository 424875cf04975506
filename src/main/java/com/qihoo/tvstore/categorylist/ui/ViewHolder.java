/*
 * Holds references to one grid cell's icon, name, size, description and background views, plus the
 * adapter that owns it.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

	final CategoryGridAdapter adapter;

	ImageView iconView;
	TextView nameText;
	TextView sizeText;
	TextView desText;
	RelativeLayout background;
	ViewHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
