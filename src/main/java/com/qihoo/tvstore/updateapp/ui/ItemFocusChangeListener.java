/*
 * Styles a cell as it gains or loses focus: it swaps the background of the cell and its focus
 * view, and plays the adapter's focus or unfocus animation with a scale of 1.2.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class ItemFocusChangeListener implements View.OnFocusChangeListener {
	final IgnoreAppAdapter adapter;

	ItemFocusChangeListener(final IgnoreAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When focus lands on a position other than the adapter's selected one, that id is
		// recorded as the grid's next selected position.
		if (hasFocus && v.getId() != adapter.selectedPosition) {
			adapter.gridView.nextSelectedPosition = v.getId();
		}
		AppViewHolder viewHolder = null;
		if (hasFocus) {
			// The tag is the holder that getView stored on the focus view.
			viewHolder = (AppViewHolder) v.getTag();
			viewHolder.backgroundView
					.setBackgroundResource(R.drawable.list_select_bg);
			viewHolder.focusView
					.setBackgroundResource(R.drawable.detail_big_focus);
			v.startAnimation(adapter.createFocusAnimation(1.2f));
		} else {
			viewHolder = (AppViewHolder) v.getTag();
			viewHolder.backgroundView
					.setBackgroundResource(R.drawable.list_normal_bg);
			viewHolder.focusView
					.setBackgroundResource(R.drawable.detail_big_normal);
			v.startAnimation(adapter.createUnfocusAnimation(1.2f));
		}
	}
}
