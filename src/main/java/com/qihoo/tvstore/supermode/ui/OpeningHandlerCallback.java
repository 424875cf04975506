package com.qihoo.tvstore.supermode.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the spinner: result 20 when super mode is on, 21 when it is not; the caller shows the
 * matching result dialog.
 */
class OpeningHandlerCallback implements Handler.Callback {

	final SuperModeOpeningActivity activity;

	OpeningHandlerCallback(SuperModeOpeningActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.setResult(activity.superModeHelper.isSuperMode() ? 20 : 21);
		activity.finish();
		return true;
	}
}
