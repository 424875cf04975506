/*
 * Lets LocationHelper report received locations and when locating stops.
 */
package com.qihoo.tvstore.location;

public interface LocationCallback {
	void onLocationStopped();

	void onLocationReceived(LocationInfo locationInfo);
}
