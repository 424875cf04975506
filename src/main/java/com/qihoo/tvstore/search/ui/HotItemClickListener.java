/*
 * Opens the detail screen for the hot item at the clicked position and passes its app id under
 * "appid".
 */
package com.qihoo.tvstore.search.ui;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.ui.support.ItemActionCallback;

class HotItemClickListener implements ItemActionCallback {
	final SearchActivity activity;
	
	HotItemClickListener(SearchActivity aActivity) {
		this.activity = aActivity;
	}
	
	@Override
	public void onItemAction(View view, int position) {
		// hotInfo.data is the same list the hot adapter was built from in showHotData, so the
		// position maps to the item shown in that row.
		CategoryItem item = activity.hotInfo.data.get(position);
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("appid", item.appid);
		activity.startActivity(intent);
	}

}
