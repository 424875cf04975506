/*
 * Handles the upgrade-check response. The body is passed through the manager's XOR transform,
 * parsed as JSON into the manager's upgradeInfo, validated, and given a save path before the
 * upgrade dialog is shown. When no size is reported, the dialog is shown without picking a path.
 * Invalid data, a parse or number error, or no storage with enough room all fall through to the
 * silent-mode toast.
 */
package com.qihoo.tvstore.upgrade;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.util.ToastUtil;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class UpgradeInfoCallback extends HttpCallback<String> {
	final UpgradeManager manager;

	UpgradeInfoCallback(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(HttpResponse2<String> resp) {
		String encryptString = manager.encryptText(resp.result);
		try {
			Gson gson = new Gson();
			manager.upgradeInfo = gson.fromJson(encryptString, UpgradeInfo.class);
			if (!manager.isUpgradeInfoInvalid(manager.upgradeInfo)) {
				if (TextUtils.isEmpty(manager.upgradeInfo.updateinfo.size)) {
					UpgradeManager.requestUpgradeDialog(manager, manager.upgradeInfo);
					return;
				}
				// A size that is not a number throws NumberFormatException, which the empty catch
				// below swallows.
				manager.filePath = manager.chooseSavePath(Long
						.parseLong(manager.upgradeInfo.updateinfo.size));
				if (!TextUtils.isEmpty(manager.filePath)) {
					if (!manager.filePath.endsWith("/")){
						manager.filePath = manager.filePath + "/tvstore.apk";
					} else {
						manager.filePath = manager.filePath + "tvstore.apk";
					}
					UpgradeManager.requestUpgradeDialog(manager, manager.upgradeInfo);
					return;
				}
			}
		} catch (Exception e) {
		} 
		
		if(manager.silent) {
			ToastUtil.showToastResource(manager.context,
					R.string.version_noneed_update, 0);
		}
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
