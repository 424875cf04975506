/*
 * Records in preferences that the activation request has been answered, so later activation checks
 * skip the request. Success and failure write the same flag.
 */
package org.seldefen.lib.config;

import android.content.Context;

import com.qihoo.tvstore.preferences.PrefsHelper;

import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

final class ActivateCallback extends HttpCallback<String> {

	final Context appContext;

	ActivateCallback(Context ctx) {
		appContext = ctx;
	}

	@Override
	public void onSuccess(HttpResponse<String> response) {
		PrefsHelper.putBoolean(appContext, "activate", true);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		PrefsHelper.putBoolean(appContext, "activate", true);
	}
	
}
