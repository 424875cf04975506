/*
 * Stand-in for the AMap location SDK's manager (outside code, not served here). Locations come
 * from the host's LocationManager (the "lbs" provider is the best enabled one there); the address
 * parts from the location's extras or else the host's Geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Starts updates for the listener; a last known location is delivered at once. */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        String name = manager.getProvider(provider) != null ? provider : manager.getBestProvider(new Criteria(), true);
        if (name == null) {
            return;
        }
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(locate(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        listeners.put(listener, forward);
        try {
            manager.requestLocationUpdates(name, minTime, minDistance, forward, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(name);
            if (last != null) {
                listener.onLocationChanged(locate(last));
            }
        } catch (SecurityException e) {
            listeners.remove(listener);
        }
    }

    /** Stops the listener's updates. */
    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    /** Stops all updates. */
    public void destroy() {
        for (LocationListener forward : listeners.values()) {
            manager.removeUpdates(forward);
        }
        listeners.clear();
    }

    /** The address parts from the host location's extras (province, city, district, adcode, citycode), else its Geocoder. */
    private AMapLocation locate(Location location) {
        AMapLocation out = new AMapLocation(location);
        Bundle given = location.getExtras();
        if (given != null && given.containsKey("adcode")) {
            out.province = value(given.getString("province"));
            out.city = value(given.getString("city"));
            out.district = value(given.getString("district"));
            out.adCode = value(given.getString("adcode"));
            out.cityCode = value(given.getString("citycode"));
            return out;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                out.province = value(address.getAdminArea());
                out.city = value(address.getLocality());
                out.district = value(address.getSubLocality());
                out.adCode = value(address.getPostalCode());
                out.cityCode = address.getExtras() != null ? value(address.getExtras().getString("citycode")) : "";
                Bundle extras = new Bundle();
                extras.putString("citycode", out.cityCode);
                extras.putString("desc", address.getMaxAddressLineIndex() >= 0 ? value(address.getAddressLine(0)) : "");
                out.setExtras(extras);
            }
        } catch (Exception e) {
            // No geocoder on the host: the location keeps empty address parts.
        }
        return out;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
