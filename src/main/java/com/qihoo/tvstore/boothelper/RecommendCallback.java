/*
 * Receives the recommended-app response from the server, parses it into the activity's
 * recommendInfo and fills the update image and text with its logo, name and content.
 */
package com.qihoo.tvstore.bootHelper;

import com.qihoo.tvstore.info.parse.RecommendAppParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * 服务器获取推荐应用回调
 */
class RecommendCallback extends HttpCallback<String> {
	final BootHelperActivity activity;
	
	RecommendCallback(BootHelperActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onSuccess(HttpResponse2<String> response) {
		RecommendAppParse parse = new RecommendAppParse();
		activity.recommendInfo = parse.parse(response.result);
		// A null parse result leaves the views untouched; request failures are ignored as well, so
		// the views keep their earlier content.
		if (activity.recommendInfo == null) {
			return;
		}
		activity.imageLoader.displayImage(activity.updateImage, activity.recommendInfo.logo);
		activity.updateText.setText(activity.recommendInfo.name + "  " + 
				activity.recommendInfo.content);
	}
	
	@Override
	public void onFailure(HttpException exception, String msg) {
	}
	
}
