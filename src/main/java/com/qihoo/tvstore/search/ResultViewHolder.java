/*
 * Keeps the icon, name and category views of one search-result row, so recycled rows skip the
 * lookups.
 */
package com.qihoo.tvstore.search;

import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder {
	final SearchResultAdapter adapter;
	ImageView image;
	TextView name;
	TextView cate;
	
	ResultViewHolder(SearchResultAdapter aAdapter) {
		adapter = aAdapter;
	}
}
