/*
 * Routes the update list's broadcasts. UPDATEAPP rerenders the list through refreshList with the
 * manager's current info. UPDATEAPP_NUM writes the count from the "updateapp_data" extra into the
 * highlighted tip text.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.util.ToastUtil;

/**
 * 应用升级列表页，数据对应的发送广播处理
 */
class UpdateAppReceiver extends BroadcastReceiver {
	final UpdateAppActivity activity;

	UpdateAppReceiver(final UpdateAppActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.qihoo.tvstore.UPDATEAPP")) {
			activity.refreshList(activity.updateManager.getUpdateInfo());
		} else if (intent.getAction().equals("com.qihoo.tvstore.UPDATEAPP_NUM")) {
			// A missing extra gives 0; an extra of 7 highlights "7" in the tip.
			int num = intent.getIntExtra("updateapp_data", 0);
			activity.tipText.setText(ToastUtil.highlightStrings(activity,
					R.string.updateapp_tip, R.color.color_a4e323,
					new String[] { String.valueOf(num) }));
		}

	}
}
