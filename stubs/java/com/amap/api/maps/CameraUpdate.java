/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A camera move: a new centre and zoom. */
public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
