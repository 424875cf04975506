/*
 * Forwards a row click to AppListAdapter.onItemClick, passing the view id that getView set to the
 * row's position.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	
	ItemClickListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onItemClick(v, v.getId());
	}
}
