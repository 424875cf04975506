/*
 * Keeps the name text view of one hot-search row, so recycled rows skip the lookup.
 */
package com.qihoo.tvstore.search;

import android.widget.TextView;

class HotViewHolder {
	final HotSearchAdapter adapter;
	TextView name;
	
	HotViewHolder(HotSearchAdapter aAdapter) {
		adapter = aAdapter;
	}
}
