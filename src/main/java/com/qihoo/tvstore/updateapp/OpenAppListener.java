/*
 * Launches the item's installed package and closes the adapter's current dialog when the open
 * button is clicked.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;

class OpenAppListener implements View.OnClickListener {
	final AppGridAdapter outer;
	private final CategoryItem item;
	OpenAppListener(AppGridAdapter ad, CategoryItem item) {
		outer = ad;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ApkUtils.launchPackage(outer.adapterContext,item.package_name);
		outer.openDialog.dismiss();
	}
}
