package com.qihoo.tvstore.hotapp;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter or D-pad center on key down acts as a click. Every other key event goes to the grid's own
 * key handling.
 */
class ItemKeyListener implements View.OnKeyListener {

	final HotAppAdapter adapter;

	ItemKeyListener(HotAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			adapter.onItemClick(v, v.getId());
			return true;
		}
		return adapter.gridView.onKeyDown(keyCode, event);
	}
}
