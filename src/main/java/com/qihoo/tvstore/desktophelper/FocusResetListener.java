/*
 * Shows the focused small-detail drawable while a view has focus, and removes the background
 * entirely with resource id 0 when focus leaves.
 */
package com.qihoo.tvstore.desktophelper;

import android.view.View;

import com.qihoo.tvstore.R;

class FocusResetListener implements View.OnFocusChangeListener {
	final DesktopHelperView owner;
	
	FocusResetListener(DesktopHelperView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean isFocused) {
		if (isFocused) {
			view.setBackgroundResource(R.drawable.detail_small_focus);
		} else {
			view.setBackgroundResource(0);
		}
	}
}
