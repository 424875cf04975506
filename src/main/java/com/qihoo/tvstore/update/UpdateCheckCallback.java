/*
 * Handles the update-list response by parsing it into manager.updateInfo and calling downloadItem
 * for each item that needsUpdate reports as stale. The service is stopped at once when the request
 * fails, the body is empty, parsing yields no data, or nothing is left pending. Otherwise the
 * download callbacks stop it.
 */
package com.qihoo.tvstore.update;

import android.text.TextUtils;

import com.qihoo.tvstore.info.UpdateDataItem;
import com.qihoo.tvstore.info.parse.UpdateDataParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class UpdateCheckCallback extends HttpCallback<String> {

	final UpdateManager manager;
	
	UpdateCheckCallback(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(HttpResponse2<String> response) {
		if(!TextUtils.isEmpty(response.result)) {
			UpdateDataParse parser = new UpdateDataParse();
			manager.updateInfo = parser.parse(response.result);
			if(manager.updateInfo != null && manager.updateInfo.data != null) {
				for(int i = 0; i < manager.updateInfo.data.size(); i++) {
					UpdateDataItem item = manager.updateInfo.data.get(i);
					if(manager.needsUpdate(item)) {
						manager.downloadItem(item);
					}
				}
				// Zero here means no download is outstanding, for example when no item needed one.
				if(manager.pendingCount.get() == 0) {
					manager.service.stopSelf();
				}
			} else {
				manager.service.stopSelf();
			}
		} else {
			manager.service.stopSelf();
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		manager.service.stopSelf();
	}

}
