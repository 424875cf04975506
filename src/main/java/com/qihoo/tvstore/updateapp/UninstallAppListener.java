/*
 * Handles the "open now" button of the dialog onItemClick shows for an installed app, launching
 * that app's package by name.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;

class UninstallAppListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final CategoryItem item;
	
	UninstallAppListener(AppListAdapter adapter, CategoryItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/**
	 * Opens the installed package and closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		ApkUtils.launchPackage(adapter.mContext, item.package_name);
		// Closes the dialog that onItemClick stored in confirmDialog before attaching this
		// listener.
		adapter.confirmDialog.dismiss();
	}
}
