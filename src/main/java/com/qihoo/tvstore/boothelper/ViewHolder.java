/*
 * Caches a row's icon and name views, found once by id when the row is inflated, so HelperAdapter
 * can refill reused rows without new lookups.
 */
package com.qihoo.tvstore.bootHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class ViewHolder {
	final HelperAdapter adapter;
	ImageView icon;
	TextView nameText;
	
	public ViewHolder(HelperAdapter ha, View view) {
		adapter = ha;
		
		icon = (ImageView) view.findViewById(R.id.boot_helper_icon);
		nameText = (TextView) view.findViewById(R.id.boot_helper_name);
	}
}
