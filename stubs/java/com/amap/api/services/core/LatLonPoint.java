/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.core;

/** A point in degrees, as the search service takes it (this stand-in searches nothing, so it keeps nothing). */
public class LatLonPoint {

	public LatLonPoint(double latitude, double longitude) {
	}
}
