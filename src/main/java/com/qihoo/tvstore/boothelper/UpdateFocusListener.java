/*
 * Highlights a focused entry layout green and clears the list highlight, then on blur restores
 * grey and puts the list highlight back at selectedIndex.
 */
package com.qihoo.tvstore.bootHelper;

import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.tvstore.R;

/**
 * 更新整个LinearLayout选中响应
 */
class UpdateFocusListener implements View.OnFocusChangeListener {
	final BootHelperActivity activity;
	
	UpdateFocusListener(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LinearLayout layout = (LinearLayout) v;
		if (hasFocus) {
			activity.selectItem(-1);
			// Only the layout tagged update also swaps the refresh icon between its focused and
			// plain images.
			if (layout.getTag().equals("update")) {
				activity.updateImage.setImageResource(R.drawable.refresh2);
			}
			layout.setBackgroundColor(0xFF3ACD85);
		} else {
			activity.selectItem(activity.selectedIndex);
			if (layout.getTag().equals("update")) {
				activity.updateImage.setImageResource(R.drawable.refresh);
			}
			layout.setBackgroundColor(0xFFF1F1F1);
		}
	}
}
