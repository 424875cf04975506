/*
 * Singleton that runs a timed locating session through the location proxy. startWithTimeout
 * requests updates and posts itself on a Handler, so run calls stop once the timeout passes. Each
 * fix becomes a LocationInfo; its area code is saved to preferences and to a static cache, and the
 * optional callback is told. getCachedAdCode falls back to preferences and then to "0".
 */
package com.qihoo.tvstore.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.preferences.PrefsHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationHelper implements com.amap.api.location.AMapLocationListener, Runnable {

	private static final String tag = LocationHelper.class.getSimpleName();
	public static LocationHelper instance;

	private Context context;

	private com.amap.api.location.LocationManagerProxy locationManager = null;
	private AMapLocation lastLocation;
	private LocationCallback callback;

	/**
	 * Created together with the instance, so it posts to the looper of the thread that first calls
	 * getInstance.
	 */
	private Handler handler = new Handler();

	private static String cachedAdCode;

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	public void start(Context context) {
		startWithCallback(context, null);
	}

	public void startWithCallback(Context context, LocationCallback callback) {
		startWithTimeout(context, callback, 12);
	}

	public void startWithTimeout(Context context, LocationCallback callback, int seconds) {

		this.context = context;
		this.callback = callback;

		locationManager = com.amap.api.location.LocationManagerProxy.getInstance(context);

		locationManager.requestLocationData("lbs", 2000, 10, this);

		// stop locating after the given number of seconds
		handler.removeCallbacks(this);
		// The removeCallbacks just before this makes a restart replace any pending stop rather
		// than add a second one; a timeout of 12 seconds gives a 12000 ms delay.
		handler.postDelayed(this, seconds * 1000);

	}

	/**
	 * Notifies the callback even when no proxy is active; setting the proxy to null keeps a second
	 * stop from destroying it again.
	 */
	public void stop() {

		if (callback != null) {
			callback.onLocationStopped();
		}

		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	/**
	 * Plain Location updates and provider events are ignored; fixes arrive through the
	 * AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		if (location != null) {
			lastLocation = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle bundle = location.getExtras();
			if (bundle != null) {
				cityCode = bundle.getString("citycode");
				desc = bundle.getString("desc");
			}

			String str = "定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :" + location.getAccuracy() + "米" + "\n定位方式:" + location.getProvider() + "\n定位时间:" + formatTime(location.getTime())
					+ "\n城市编码:" + cityCode + "\n位置描述:" + desc + "\n省:" + location.getProvince() + "\n市:" + location.getCity() + "\n区(县):" + location.getDistrict() + "\n区域编码:" + location.getAdCode()
					+ "\n城市编码" + location.getCityCode();

			LocationInfo info = new LocationInfo(this);
			info.province = location.getProvince();
			info.city = location.getCity();
			info.district = location.getDistrict();
			info.adCode = location.getAdCode();

			// Saved under pre_adcode, the key getCachedAdCode reads back when the static cache is
			// empty.
			PrefsHelper.putString(context, "pre_adcode", location.getAdCode());
			cachedAdCode = location.getAdCode();

			if (callback != null) {
				callback.onLocationReceived(info);
			}

		}

	}

	/**
	 * Builds a new SimpleDateFormat on each call, since that class is not thread-safe; it uses the
	 * default time zone.
	 */
	public static String formatTime(long time) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}


	@Override
	public void run() {
		stop();
	}

	public static String getCachedAdCode() {
		// Example: with a null cache and no stored value, preferences give "", so "0" is returned
		// and the next call reads preferences again.
		if (TextUtils.isEmpty(cachedAdCode) || cachedAdCode.equals("0")) {
			cachedAdCode = PrefsHelper.getString2(TvApplication.appContext, "pre_adcode");
		}
		return TextUtils.isEmpty(cachedAdCode) ? "0" : cachedAdCode;
	}
}
