/*
 * Restyles the close button on focus change, swapping text color and bar drawable, and moves the
 * list highlight away from or back to the list.
 */
package com.qihoo.tvstore.bootHelper;

import android.view.View;
import android.widget.Button;

import com.qihoo.tvstore.R;

/**
 * 关闭按钮选中响应
 */
class CloseFocusListener implements View.OnFocusChangeListener {
	final BootHelperActivity activity;
	
	CloseFocusListener(BootHelperActivity ctx) {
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
			// The list highlight comes back only while the update layout is gone.
			if (activity.updateLayout.getVisibility() == View.GONE) {
				activity.selectItem(activity.selectedIndex);
			}
			button.setTextColor(0xFF3ACD85);
			button.setBackgroundResource(R.drawable.boot_helper_bottombar);
		}
	}
}
