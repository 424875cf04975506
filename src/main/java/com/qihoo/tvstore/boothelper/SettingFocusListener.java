/*
 * Restyles the settings button on focus change the same way the close button is restyled, swapping
 * text color and bar drawable and moving the list highlight.
 */
package com.qihoo.tvstore.bootHelper;

import android.view.View;
import android.widget.Button;

import com.qihoo.tvstore.R;

class SettingFocusListener implements View.OnFocusChangeListener {
	final BootHelperActivity activity;
	
	SettingFocusListener(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Button button = (Button) v;
		if (hasFocus) {
			activity.selectItem(-1);
			button.setTextColor(0xFFFFFFFF);
			button.setBackgroundResource(R.drawable.boot_helper_topbar);
		} else {
			// Restores the list highlight only while the update layout is gone.
			if (activity.updateLayout.getVisibility() == View.GONE) {
				activity.selectItem(activity.selectedIndex);
			}
			button.setTextColor(0xFF3ACD85);
			button.setBackgroundResource(R.drawable.boot_helper_bottombar);
		}
	}
	
}
