package com.qihoo.tvstore.appmovepackage.ui;

import android.view.View;

/**
 * The guide dialog's cancel: without super mode no app can be moved, so the screen closes.
 */
class CancelClickListener implements View.OnClickListener {
	final AppMovePackageActivity activity;

	CancelClickListener(AppMovePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideDialog.dismiss();
		activity.finish();
	}
}
