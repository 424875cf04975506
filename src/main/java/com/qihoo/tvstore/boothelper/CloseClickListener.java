/*
 * Click handler that starts the activity's exit animation rather than closing the activity
 * directly.
 */
package com.qihoo.tvstore.bootHelper;

import android.view.View;

/**
 * 点击关闭后相应函数
 */
class CloseClickListener implements View.OnClickListener {
	final BootHelperActivity activity;
	
	CloseClickListener(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onClick(View v) {
		activity.playExitAnimation();
	}
	
}
