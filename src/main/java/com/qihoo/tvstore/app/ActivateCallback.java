/*
 * Marks activation as done in preferences when the activation request finishes, on success or
 * failure alike, so sendActivation in AppInitializer stops sending it.
 */
package com.qihoo.tvstore.app;

import android.content.Context;

import org.seldefen.lib.http.exception.HttpException;
import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;
import com.qihoo.tvstore.preferences.PrefsHelper;

class ActivateCallback extends HttpCallback<String> {
	private final Context context;
	ActivateCallback(Context context) {
		this.context = context;
	}
	
	@Override
	public void onSuccess(HttpResponse<String> response) {
		PrefsHelper.putBoolean(context, "activate", true);	
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		PrefsHelper.putBoolean(context, "activate", true);	
	}
}
