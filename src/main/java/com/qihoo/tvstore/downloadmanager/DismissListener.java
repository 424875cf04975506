/*
 * Click listener that only dismisses the adapter's shared dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final DownloadAdapter adapter;

	DismissListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
