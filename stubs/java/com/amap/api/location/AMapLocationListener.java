/*
 * Stand-in for the AMap location SDK's listener interface (outside code, not served here): a
 * LocationListener that also receives the AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
