package com.qihoo.tvstore.app;

import android.content.Context;

import com.qihoo.tvstore.prefs.PrefUtils;
import com.qihoo.tvstore.tools.exception.HttpException;
import com.qihoo.tvstore.tools.http.ResponseInfo;
import com.qihoo.tvstore.tools.http.callback.RequestCallBack;

/**
 * Sets the "activate" flag on success and on failure alike, so sendActivation stops after any
 * response.
 */
class ActivateCallback extends RequestCallBack<String> {
	private final Context context;
	ActivateCallback(Context context) {
		this.context = context;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		PrefUtils.putBoolean(context, "activate", true);	
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		PrefUtils.putBoolean(context, "activate", true);	
	}
}
