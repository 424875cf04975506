/*
 * Handler that moves focus to detailView1, if it is set, on every message, whatever the message
 * holds.
 */
package com.qihoo.tvstore.ui.support;

import android.os.Handler;
import android.os.Message;

class MobileOneFocusRequestHandler extends Handler {
	final MainMobileOneListView listView;

	MobileOneFocusRequestHandler(MainMobileOneListView instanse) {
		listView = instanse;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listView.detailView1 != null) {
			listView.detailView1.requestFocus();
		}
	}
}
