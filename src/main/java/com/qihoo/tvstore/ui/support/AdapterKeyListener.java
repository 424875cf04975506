/*
 * Key listener for a grid item view: center or enter key-down clicks the item through the adapter
 * and consumes the event; other keys go to the grid's onKeyDown, except as below.
 */
package com.qihoo.tvstore.ui.support;

import android.view.KeyEvent;
import android.view.View;

class AdapterKeyListener
	implements View.OnKeyListener{
    final GridAdapter adapter;

	AdapterKeyListener(GridAdapter paramGridAdapter){
        adapter=paramGridAdapter;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event){
		boolean isEventProcessed = false;
		if (((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))&& (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			this.adapter.onItemClick(v, v.getId());
			isEventProcessed = true;
		}
		else
		{
			if ((this.adapter.focusUpEnabled) && (keyCode == KeyEvent.KEYCODE_DPAD_UP) && (event.getAction() == KeyEvent.ACTION_DOWN))
			{
				int upId = v.getNextFocusUpId();
				// -1 is View.NO_ID; returning false lets the framework move focus to the view's
				// nextFocusUp target.
				if ((upId != 0) && (upId != -1)) {
					return false;
				}
			}
			isEventProcessed = this.adapter.gridView.onKeyDown(keyCode, event);
		}
		return isEventProcessed;
	}
}
