/*
 * Handles the remove button of the dialog opened by IgnoreAppAdapter.onItemClick: it un-ignores
 * the item at the position captured when the dialog opened, broadcasts UPDATEAPP_DEL_IGNORE, and
 * closes the dialog.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.content.Intent;
import android.view.View;

/**
 * 移除忽略应用监听器
 */
class DeleteIgnoreClickListener implements View.OnClickListener {
	 final IgnoreAppAdapter adapter;
	 final int position;

	DeleteIgnoreClickListener(final IgnoreAppAdapter adapter,final int position) {
		this.adapter = adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// Any exception here, such as a position past the end of the list, is printed and leaves
		// the dialog open.
		try {
			if (adapter.activity.updateManager != null) {
				adapter.activity.updateManager
						.removeIgnore(adapter.items.get(position).package_name);
				adapter.context.sendBroadcast(new Intent(
						"com.qihoo.tvstore.UPDATEAPP_DEL_IGNORE"));
			}
			adapter.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
