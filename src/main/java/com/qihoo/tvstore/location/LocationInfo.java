/*
 * Holds the region fields of one fix, plus the LocationHelper that built it.
 */
package com.qihoo.tvstore.location;

public class LocationInfo {

	final LocationHelper helper;

	public String province;

	public String city;
	public String district;
	public String adCode;

	public LocationInfo(LocationHelper helper) {
		this.helper = helper;
	}

}
