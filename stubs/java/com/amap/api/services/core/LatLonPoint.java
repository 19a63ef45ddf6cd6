/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.core;

/** A point in degrees, as the search service takes it. */
public class LatLonPoint {

	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
