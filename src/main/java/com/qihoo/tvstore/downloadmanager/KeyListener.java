/*
 * Routes key presses on grid items: Enter or D-pad center clicks the item whose view id is its
 * position, and other keys go to the grid's own handling.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.KeyEvent;
import android.view.View;

class KeyListener implements View.OnKeyListener {
	
	final DownloadAdapter adapter;

	KeyListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			adapter.onItemClick(v, v.getId());
			consumed = true;
		} else {
			consumed = adapter.gridView.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
}
