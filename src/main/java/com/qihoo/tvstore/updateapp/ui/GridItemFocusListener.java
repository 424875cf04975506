/*
 * Keeps keyboard focus in step with the grid's selection: when a cell is selected, its focus view
 * is asked for focus, so the ItemFocusChangeListener on that view applies the highlight.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.view.View;

import com.qihoo.tvstore.ui.support.OnGridItemSelectedListener;
import com.qihoo.tvstore.ui.support.MyCustomGridAdapterView;

class GridItemFocusListener implements OnGridItemSelectedListener {
	final IgnoreAppAdapter adapter;
	final UpdateAppIgnoreActivity activity;

	GridItemFocusListener(final IgnoreAppAdapter adapter, final UpdateAppIgnoreActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onItemSelected(MyCustomGridAdapterView<?> parent, View view,
			int position, long id) {
		if (view != null) {
			if (!((AppViewHolder) view.getTag()).focusView.isFocused()) {
				((AppViewHolder) view.getTag()).focusView.requestFocus();
			} else {
				// If the focus view already has focus and the grid shows a single cell at position
				// 0, focus is requested again and the cell is rebound through getView.
				if (position == 0 && adapter.gridView.getChildCount() == 1) {
					((AppViewHolder) view.getTag()).focusView.requestFocus();
					adapter.getView(0, view, null);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(MyCustomGridAdapterView<?> parent) {

	}
}
