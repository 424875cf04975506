/*
 * Turns a D-pad center or Enter press on a cell into an item click, and passes every other key
 * event to the grid's own key handling.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.view.KeyEvent;
import android.view.View;

class ItemKeyListener implements View.OnKeyListener {
	final IgnoreAppAdapter adapter;

	ItemKeyListener(final IgnoreAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			// Only the key-down counts as the click; the matching key-up goes on to the grid.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				adapter.onItemClick(v, v.getId());
				return true;
			}
		}
		return adapter.gridView.onKeyDown(keyCode, event);
	}
}
