/*
 * Click handler for the tagged update and recommended entries: the first opens UpdateAppActivity
 * in a new task, the second opens the recommended app when one was loaded; each sends its own
 * indexed request first.
 */
package com.qihoo.tvstore.bootHelper;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import com.qihoo.tvstore.utils.RequestSender;

/**
 * 打开后台更新页面
 */
class UpdateClickListener implements View.OnClickListener {
	final BootHelperActivity activity;
	
	UpdateClickListener(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getTag().equals("update")) {
			RequestSender.sendIndexedRequest(activity.context, 12); // 点击可更新软件时的发包
			Intent intent = new Intent(activity.context, UpdateAppActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.context.startActivity(intent);
		} else if (v.getTag().equals("recommended")) {
			RequestSender.sendIndexedRequest(activity.context, 14); // 点击推荐软件时的发包
			if (activity.recommendInfo != null) {
				activity.openRecommended();
			}
		}
		// Every click, whatever the tag, also sends the adcode request and closes the activity.
		RequestSender.sendAdcodeRequest(activity.context);
		activity.closeActivity();
	}
	
}
