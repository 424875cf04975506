/*
 * Sends GET requests through one shared HTTP client, adding the common parameters from
 * CommonParams to each URL. The methods return nothing and pass null as the send call's third
 * argument.
 */
package com.qihoo.tvstore.utils;

import android.content.Context;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.location.LocationHelper;

import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class RequestSender {
	private static org.seldefen.lib.HttpClient httpClient = new org.seldefen.lib.HttpClient();
	
	static {
		// Runs once at class load, before either method can send.
		httpClient.configCacheExpiry(0L);
	}
	
	public static void sendIndexedRequest(Context context, int index) {
		String url = String.format(ApiUrls.pageUrl, index);
		// The formatted page URL is joined to the common parameters with '&', while
		// sendAdcodeRequest appends them to adConfigUrl directly.
		url += '&' + CommonParams.getCommonParams(context);
		httpClient.send(HttpMethod.GET, url, null);
	}

	public static void sendAdcodeRequest(Context context) {
		String url = ApiUrls.adConfigUrl + CommonParams.getCommonParams(context)
				+ "&adcode=" + LocationHelper.getCachedAdCode();
		httpClient.send(HttpMethod.GET, url, null);
	}
}
