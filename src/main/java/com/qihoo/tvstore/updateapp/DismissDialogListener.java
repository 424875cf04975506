/*
 * Closes whatever dialog the adapter's openDialog field holds when the back button is clicked.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final AppGridAdapter outer;

	DismissDialogListener(AppGridAdapter ad) {
		outer = ad;
	}

	@Override
	public void onClick(View v) {
		outer.openDialog.dismiss();
	}
}
