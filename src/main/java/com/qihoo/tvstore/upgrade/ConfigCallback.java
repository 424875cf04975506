/*
 * Handles the reply to a config request. The body's first 32 characters, lowercased, must equal
 * CommonParams.md5 of the rest, which is then parsed as JSON; its "t" value is stored as the
 * manager's requestParams before checkUpgrade is called.
 */
package com.qihoo.tvstore.upgrade;

import android.text.TextUtils;

import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigCallback extends HttpCallback<String> {
	final UpgradeManager manager;
	
	ConfigCallback(UpgradeManager manager) {
		this.manager=manager;
	}
	
	@Override
	public void onSuccess(HttpResponse2<String> responseInfo) {
		// Requiring more than 32 characters leaves a full checksum prefix and a non-empty JSON
		// part; a 40-character body splits into 32 and 8.
		if (!TextUtils.isEmpty(responseInfo.result)
				&& responseInfo.result.length() > 32) {
			String checkMD5 = responseInfo.result.substring(0, 32);
			String jsonString = responseInfo.result.substring(32);
			if (checkMD5.toLowerCase().equals(CommonParams.md5(jsonString))) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					// With no "t" value, a bad checksum, a parse error or a failed request,
					// nothing happens and checkUpgrade is not called.
					if (!jsonObject.isNull("t")) {
						manager.requestParams = jsonObject.getString("t");
						manager.checkUpgrade();
					}
				} catch (JSONException e) {
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {

	}
}
