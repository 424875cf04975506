package com.qihoo.tvstore.update;

import android.text.TextUtils;

import com.qihoo.tvstore.info.UpdateDataItem;
import com.qihoo.tvstore.info.parse.UpdateDataParse;

import java.util.List;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Handles the update list response: starts downloads for items that need them and stops the
 * service when none are pending.
 */
class UpdateListCallback extends HttpCallback<String> {
	
	final UpdateChecker outer;
	UpdateListCallback(UpdateChecker uc) {
		outer = uc;
	}

	@Override
	public void onSuccess(HttpResponse2<String> responseInfo) {
		//响应内容不能是空
		if(!TextUtils.isEmpty(responseInfo.result)){
			UpdateDataParse udp = new UpdateDataParse();
			
			//解析内容
			outer.updateInfo = udp.parse(responseInfo.result);
			
			//解析的内容不为空
			if (outer.updateInfo != null && outer.updateInfo.data != null) {
				//缓存数据的列表
				List<UpdateDataItem> list = outer.updateInfo.data;
				
				//遍历判断哪些需要更新
				for (int i = 0; i < list.size(); i++) {
					UpdateDataItem item = list.get(i);
					if (outer.needsUpdate(item)) {
						outer.downloadItem(item);
					}
				}
				
				//没有需要下载的项目
				if (outer.pendingDownloads.get() == 0) {
					// Stops here only if no download was started; otherwise the last download
					// callback stops it. An empty or unparsable response stops the service
					// below.
					outer.service.stopSelf();
				}
			} else {
				outer.service.stopSelf();
			}
		} else {
			outer.service.stopSelf();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed list request ends the service at once.
		outer.service.stopSelf();
	}
}
