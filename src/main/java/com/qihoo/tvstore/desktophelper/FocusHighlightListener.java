/*
 * Swaps a view's background between the focused and the normal small-detail drawables whenever the
 * view gains or loses focus.
 */
package com.qihoo.tvstore.desktophelper;

import android.view.View;

import com.qihoo.tvstore.R;

class FocusHighlightListener implements View.OnFocusChangeListener {
	final DesktopHelperView owner;
	
	FocusHighlightListener(DesktopHelperView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean isFocused) {
		if (isFocused) {
			view.setBackgroundResource(R.drawable.detail_small_focus);
		} else {
			view.setBackgroundResource(R.drawable.detail_small_normal);
		}
	}
}
