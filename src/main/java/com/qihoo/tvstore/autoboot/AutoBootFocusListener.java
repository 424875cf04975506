/*
 * Ties a view's focus to an AutoBootItem: gaining focus shows the item's selected background, and
 * losing focus hides it again.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.ui.support.AutoBootItem;

class AutoBootFocusListener implements View.OnFocusChangeListener {
	private final AutoBootItem item;
	final AutoBootSettingActivity activity;

	AutoBootFocusListener(AutoBootSettingActivity activity, final AutoBootItem item) {
		super();
		this.item = item;
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			item.showSelectedBackground();
		} else {
			item.hideSelectedBackground();
		}
	}
}
