/*
 * Handles a click on one entry of the owner's oftenApps list: it records page request 105,
 * launches that entry's package, then dismisses the owner view.
 */
package com.qihoo.tvstore.desktophelper;

import android.view.View;

import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.util.ApiRequest;

class AppItemClickListener implements View.OnClickListener {
	final DesktopHelperView owner;
	final int index;
	
	AppItemClickListener(DesktopHelperView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		ApiRequest.requestPage(owner.context, 105);
		ApkUtils.launchPackage(owner.context, owner.oftenApps.get(index).getPackageName());
		owner.dismiss();
	}
}
