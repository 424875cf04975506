/*
 * Opens the detail screen for the clicked search result and passes the item's app id under
 * "appid".
 */
package com.qihoo.tvstore.search.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.CategoryItem;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;
	
	ResultItemClickListener(SearchActivity aActivity) {
		this.activity = aActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// searchInfo.data is the list behind resultAdapter, so the clicked position maps to the
		// item shown in that row.
		CategoryItem item = activity.searchInfo.data.get(position);
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("appid", item.appid);
		activity.startActivity(intent);
	}

}
