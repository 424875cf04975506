/*
 * Starts one-key optimization when the activity is idle and has a selected list. An empty list
 * only shows a no-apps toast. Otherwise it scrolls to the top, clears enabled so repeat clicks are
 * ignored, stores the number of apps in count, shows a running toast and posts message 1 to start
 * the handler's item-by-item loop.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.utils.ToastUtils;

class AutoRunOptimizeClickListener implements View.OnClickListener {
	
	final AutoRunSettingActivity activity;
	
	AutoRunOptimizeClickListener(AutoRunSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (this.activity.enabled && this.activity.selectedApps != null) {
		    if (this.activity.selectedApps.isEmpty())
		        ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.auto_run_root_no_run), 0);
		    else {
		    	this.activity.scrollView.scrollToTop();
                this.activity.enabled = false;
                this.activity.count = this.activity.selectedApps.size();
                ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.auto_run_root_running), 0);
                this.activity.handler.sendEmptyMessage(1);
		    }

		}
	}
}
