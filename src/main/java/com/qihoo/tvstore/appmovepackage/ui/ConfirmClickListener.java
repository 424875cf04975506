package com.qihoo.tvstore.appmovepackage.ui;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.supermode.ui.SuperModeOpeningActivity;

/**
 * The guide dialog's confirm: opens super mode; its result (20 on, 21 failed) comes back as request 100.
 */
class ConfirmClickListener implements View.OnClickListener {
	final AppMovePackageActivity activity;

	ConfirmClickListener(AppMovePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideDialog.dismiss();
		activity.startActivityForResult(new Intent(activity, SuperModeOpeningActivity.class), 100);
	}
}
