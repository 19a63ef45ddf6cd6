/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps;

/** Gives the map its "my location": activated when my-location is enabled, deactivated when it is not. */
public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	/** The map's side (the app keeps it and tells it nothing). */
	interface OnLocationChangedListener {
	}
}
