/*
 * Caches the child views of one ignored-app grid cell; IgnoreAppAdapter.getView stores it as the
 * tag of both the cell and its focus view so a recycled cell can be refilled.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppViewHolder {
	public View itemView;
	public RelativeLayout focusView;
	public RelativeLayout backgroundView;
	public ImageView iconView;
	public TextView nameText;
	public TextView categoryText;
	public TextView stateText;
	final IgnoreAppAdapter adapter;

	public AppViewHolder(final IgnoreAppAdapter adapter) {
		this.adapter = adapter;
	}
}
