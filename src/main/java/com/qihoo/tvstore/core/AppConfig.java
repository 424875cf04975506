/*
 * Loads cfg.properties into one static Properties table that all instances share. Each
 * construction clears and reloads the table, and the static getters read from it, so the getters
 * depend on a prior construction.
 */
package com.qihoo.tvstore.core;

import android.content.Context;

import com.qihoo.tvstore.utils.CommonParams;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	private static String configFileName = "cfg.properties";
	private static Properties properties;
	private static Context appContext;

	public AppConfig(Context context) {
		appContext = context;
		if (properties == null) {
			properties = new Properties();
		} else {
			properties.clear();
		}
		loadProperties();
	}

	private static void loadProperties() {
		try {
			InputStream inputStream = CommonParams.openInputStream(appContext, configFileName);
			properties.load(inputStream);
			inputStream.close();
		} catch (Exception e) {
		}
	}

	public static String getString(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Missing or non-numeric values give 0; for example "12" gives 12 and "abc" gives 0.
	 */
	public static int getInt(String key) {
		int value = 0;
		try {
			value = Integer.parseInt(properties.getProperty(key));
		} catch (Exception e) {
		}
		return value;
	}
}
