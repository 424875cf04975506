package com.qihoo.tvstore.categorylist.ui;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.search.ui.SearchActivity;

class SearchClickListener implements View.OnClickListener {

	final CategoryListActivity activity;
	
	SearchClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,SearchActivity.class);
		// A failed launch is swallowed, and the click then does nothing.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
