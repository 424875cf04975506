/*
 * Stand-in for the AMap location SDK's listener interface (outside code, not served here): a
 * LocationListener that also receives the AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface a extends LocationListener {
    void a(AMapLocation location);
}
