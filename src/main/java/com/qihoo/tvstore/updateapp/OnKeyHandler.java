/*
 * Turns an ENTER or D-pad center key press into onItemClick with the position stored in the view's
 * id. Every other key event, including the release of those two keys, goes to the grid view.
 */
package com.qihoo.tvstore.updateapp;

import android.view.KeyEvent;
import android.view.View;

class OnKeyHandler implements View.OnKeyListener {
	final AppListAdapter outer;
	OnKeyHandler(AppListAdapter ad) {
		outer = ad;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean b = true;
		//确认键按下时触发点击，其余按键交给网格视图处理
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			outer.onItemClick(view, view.getId());
		} else {
			b = outer.gridView.onKeyDown(keyCode, event);
		}
		
		// Returns true for a handled click, otherwise whatever the grid's onKeyDown reports.
		return b;
	}
}
