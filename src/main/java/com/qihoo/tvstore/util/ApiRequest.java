/*
 * Builds GET request URLs from the ApiUrls bases plus device parameters from CommonParams. It
 * sends them through one shared HttpClient, which the static block creates with cache expiry 0.
 */
package com.qihoo.tvstore.util;

import com.qihoo.tvstore.utils.CommonParams;
import android.content.Context;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

import com.qihoo.tvstore.location.LocationHelper;
import com.qihoo.tvstore.config.ApiUrls;

public class ApiRequest {

    private static HttpClient client;

    static {
        client = new HttpClient();
        client.configCacheExpiry(0L);
    }

    public static void requestPage(Context ctx, int position) {
        String deviceinfo = CommonParams.getCommonParams(ctx);
        // pageUrl is a format string that takes position as its only argument. The device
        // parameters follow an added '&'.
        String url = String.format(ApiUrls.pageUrl, position) + "&" + deviceinfo;
        client.send(HttpMethod.GET, url, null);
    }

    public static void requestAdConfig(Context ctx) {
        String deviceinfo = CommonParams.getCommonParams(ctx);

        // No separator is inserted before deviceinfo here, so adConfigUrl must already end where
        // query parameters can follow.
        String url = ApiUrls.adConfigUrl
                + deviceinfo
                + "&adcode="
                + LocationHelper.getCachedAdCode();
        client.send(HttpMethod.GET, url, null);
    }
}
