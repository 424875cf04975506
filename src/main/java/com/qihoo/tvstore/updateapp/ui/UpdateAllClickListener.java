/*
 * Handles the update-all button by asking the update list's adapter to refresh the state of its
 * items.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.view.View;

class UpdateAllClickListener implements View.OnClickListener {
	final UpdateAppActivity activity;

	UpdateAllClickListener(final UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.refreshItemStates();
	}
}
