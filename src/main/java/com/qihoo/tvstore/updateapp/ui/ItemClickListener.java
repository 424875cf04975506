/*
 * Forwards a click on a cell's focus view to IgnoreAppAdapter.onItemClick, using the view id that
 * getView set to the item's position.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final IgnoreAppAdapter adapter;

	ItemClickListener(final IgnoreAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(v, v.getId());
	}
}
