package com.qihoo.tvstore.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Sets the server addresses from the app's settings: the manifest meta-data api_base and
 * video_base. A system property tvstore.api_base / tvstore.video_base overrides them for the host.
 */
public class ApiConfig {

	public static void init(Context context) {
		Bundle meta = null;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		ApiUrls.init(getBase(meta, "api_base"), getBase(meta, "video_base"));
	}

	private static String getBase(Bundle meta, String key) {
		String base = System.getProperty("tvstore." + key, meta == null ? null : meta.getString(key));
		return base == null || base.endsWith("/") ? base : base + "/";
	}
}
